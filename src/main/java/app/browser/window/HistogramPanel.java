package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.ui.Format;

/**
 * A panel with a pie chart beside a list of the model's entries, each
 * shown with its swatch, percentage and name.
 */
public class HistogramPanel extends BaseDialog implements Observer
{
	private TreeHost controller;
	private IndexedFloats model;
	private int rowCount;

	/**
	 * Builds a new histogram panel.
	 */
	public HistogramPanel(TreeHost controller, String title, IndexedFloats model)
	{
		super(title, 0);

		JPanel panel = new JPanel();
		this.controller = controller;
		this.model = model;
		rowCount = this.model.size();

		Dimension heightWidth = new Dimension(30, 16);

		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		Box box = new Box(BoxLayout.Y_AXIS);

		for (int i = 0; i < rowCount; i++)
		{
			if (i > 0)
				box.add(Box.createVerticalStrut(4));
			Box boxOne = new Box(BoxLayout.X_AXIS);
			boxOne.add(Box.createHorizontalStrut(8));

			Component squareImage = FormPanel.createSwatch(model.getBoxed(i));
			boxOne.add(squareImage);
			boxOne.add(Box.createHorizontalStrut(8));

			double value = 100.0 * model.getDirect(i);
			JLabel label = new JLabel(Format.formatTenths(value) + decode7("\u006c\u0032") + model.getName(i), SwingConstants.LEFT);
			boxOne.add(label);
			boxOne.add(Box.createHorizontalGlue());

			box.add(boxOne);
		}

		// The chart is a square as tall as the list beside it
		int dimPiePanel = box.getPreferredSize().height;
		JPanel piePanel = panel;
		piePanel.setLayout(new BorderLayout());
		piePanel.setPreferredSize(new Dimension(dimPiePanel, dimPiePanel));
		piePanel.setBorder(BorderFactory.createRaisedBevelBorder());
		piePanel.add(new PieChart(this), decode7("\n\u0077\u0021\u0077\u0003\u003b"));

		tablePanel.add(piePanel, decode7("\u001e\u0077\u003c\u0077"));
		tablePanel.add(box, decode7("\n\u0077\u0021\u0077\u0003\u003b"));

		setContentPanel(tablePanel);
	}

	static int getRowCount(HistogramPanel panel)
	{
		return panel.rowCount;
	}

	static IndexedFloats getModel(HistogramPanel panel)
	{
		return panel.model;
	}
	
private static String decode7(String obfuscated) {
	char[] chars = obfuscated.toCharArray();
	final int indexLength = chars.length;
	for (int index = 0; index < indexLength; index++) {
		int mask = switch (index % 5) {
			case 0 -> 'I';
			case 1 -> '\u0012';
			case 2 -> 'O';
			case 3 -> '\u0003';
			default -> 'f';
		};
		chars[index] ^= mask;
	}
	return new String(chars);
}

}
