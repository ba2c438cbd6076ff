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
		subBox.add(new JLabel(decode5(""), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorGray));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5(""), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorPurple));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5(""), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		box2.add(Box.createHorizontalStrut(largeGap));
		subBox = new Box(BoxLayout.X_AXIS);
		subBox.add(FormPanel.createSwatch(TreePanel.colorBlue));
		subBox.add(Box.createHorizontalStrut(smallGap));
		subBox.add(new JLabel(decode5(""), SwingConstants.LEFT));
		subBox.add(Box.createHorizontalGlue());
		box2.add(subBox);
		buffer.add(box2);

		add(buffer, decode5(""));
		add(TreePanel.newHintPanel(), decode5(""));
		add(TreePanel.newTipPanel(), decode5(""));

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
