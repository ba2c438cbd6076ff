package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class FormPanel extends JPanel {
	// Helpers for building color swatches and label lists.
	private static Dimension swatchSize = new Dimension(30, 17);
	
	public static JPanel createSwatch(Integer color) {
		// Paints a small rectangle with the chosen background color.
		// Used to display examples of color codes.
		
		JPanel swatch = new JPanel();
		Component label = new Canvas();
		
		swatch.setLayout(new BorderLayout());
		swatch.setBorder(BorderFactory.createRaisedBevelBorder ());
		label.setBackground(Colors.colorFor(color));
		swatch.add(label, decode("\u0075\u0026\u007a\u001f\u0032\u0044"));
		swatch.setPreferredSize(swatchSize);
		swatch.setMaximumSize(swatchSize);
		
		return swatch;
	}
	
	protected static Component createLabelList(String[] list) {
		// Stacks the given strings as labels in a vertical box.
		
		JPanel itemList = new JPanel();
		Box labelList = new Box(BoxLayout.Y_AXIS);
		
		for (int i = 0; i < list.length; i++) {
			labelList.add(new JLabel(list[i]));
		}
		itemList.add(labelList);
		itemList.setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));
		
		return itemList;
	}
	private static String decode(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 54; break;
				case 1: out[i] ^= 67; break;
				case 2: out[i] ^= 20; break;
				case 3: out[i] ^= 107; break;
				default: out[i] ^= 87;
			}
		return new String(out);
	}
}
