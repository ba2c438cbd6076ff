package app.browser.window;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HostListener extends FormPanel {
	// Legend panel that shows the node text colors with their labels.
	private final int labelGap;
	private final int itemSpacing;
	
	private final FindResultsView palette;
	
	public HostListener(FindResultsView s) {
		super();
		
		palette = s;
		
		labelGap = 8;
		itemSpacing = 32;
		
		setLayout(new BorderLayout());
		JPanel gridStyle = new JPanel();
		Box chartList = new Box(BoxLayout.X_AXIS);
		
		// One swatch and label per text color.
		Box chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.black));
		chartItem.add(Box.createHorizontalStrut (labelGap));
		chartItem.add(new JLabel(decode3(""), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.gray));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3(""), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.darkGray));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3(""), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.blue));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3(""), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		
		gridStyle.add(chartList);
		add(gridStyle, decode3(""));

		add(FormPanel.createLabelList(FindResultsView.getLabels()), decode3(""));
		add(FormPanel.createLabelList(FindResultsView.getMessages()), decode3(""));
		validate();
	}
	private static String decode3(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 69; break;
				case 1: out[i] ^= 79; break;
				case 2: out[i] ^= 64; break;
				case 3: out[i] ^= 57; break;
				default: out[i] ^= 11;
			}
		return new String(out);
	}
}
