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
		chartItem.add(new JLabel(decode3("\u002b\u0020\u0060\u005a\u006a\u0029\u0023\u0025\\\u0078"), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.gray));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3("\u0020\u0037\u0030\u0058\u0065\u0021\u002a\u0024"), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.darkGray));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3("\u0020\u0037\u0030\u0058\u0065\u0021\u002a\u0024\u0019\u006e\u0029\u003c\u0025\u004e\u0063\u0020\u003d\u0025"), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		chartList.add(Box.createHorizontalStrut(itemSpacing));
		
		chartItem = new Box(BoxLayout.X_AXIS);
		chartItem.add(FormPanel.createSwatch(FindResultsView.blue));
		chartItem.add(Box.createHorizontalStrut(labelGap));
		chartItem.add(new JLabel(decode3("\u002b\u0020\u0034\u0019\u006e\u003d\u003f\u0021\u0057\u006f\u0020\u002b"), SwingConstants.LEFT));
		chartItem.add(Box.createHorizontalGlue());
		chartList.add(chartItem);
		
		gridStyle.add(chartList);
		add(gridStyle, decode3("\u000b\u0020\u0032\u004d\u0063"));

		add(FormPanel.createLabelList(FindResultsView.getLabels()), decode3("\u0006\u002a\u002e\u004d\u006e\u0037"));
		add(FormPanel.createLabelList(FindResultsView.getMessages()), decode3("\u0016\u0020\u0035\u004d\u0063"));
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
