package app.browser.window;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ViewListener extends FormPanel {
	// Encapsulated attributes
	private final TreePanel parent;

	public ViewListener(TreePanel owner) {
		parent = owner;
		smallGap = 8;
		largeGap = 32;
		setLayout(new BorderLayout());

		JPanel buffer = new JPanel();

		Box box2 = new Box(BoxLayout.X_AXIS);
		Box subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorBlack));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5("\u002b\u003a\u001b\u0077\u0045\u0023\u0030\u0049\u0060\u004e\u0026\u0030\u0048"), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorGray));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5("\u0020\u002d\u004b\u0064\u004e\u0021\u0030\u005f"), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorPurple));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5("\u0020\u002d\u004b\u0064\u004e\u0021\u0030\u005f\u0025\u0045\u0029\u0026\u005e\u0072\u0048\u0020\u0027\u005e"), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorBlue));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5("\u002b\u003a\u004f\u0025\u0045\u003d\u0025\u005a\u006b\u0044\u0020\u0031"), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		buffer.add(box2);

		add(buffer, decode5("\u000b\u003a\u0049\u0071\u0048"));
		add(TreePanel.newHintPanel(), decode5("\u0006\u0030\u0055\u0071\u0045\u0037"));
		add(TreePanel.newTipPanel(), decode5("\u0016\u003a\u004e\u0071\u0048"));

		validate();
	}

	private final int smallGap;
	private final int largeGap;

	private static String decode5(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            array[idx] ^= idx % 5 == 0 ? 69 :
                          idx % 5 == 1 ? 85 :
                          idx % 5 == 2 ? 59 :
                          idx % 5 == 3 ? 5 : 32;
        }
        return new String(array);
    }
}
