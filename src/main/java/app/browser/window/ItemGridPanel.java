package app.browser.window;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ItemGridPanel extends FormPanel {
	// Encapsulated data
	private final TimelinePanel owner;

	public ItemGridPanel(TimelinePanel desc, IndexedFloats stats) {
		owner = desc;
		setLayout(new BorderLayout());

		JPanel box = new JPanel();
		Box cont = new Box(BoxLayout.X_AXIS);
		int len = stats.size();
		// Each column holds two swatch rows
		for (int pos = 0; pos < len; pos += 2) {
			if (pos > 0)
				cont.add(Box.createHorizontalStrut(8));
			JPanel subBox = new JPanel();
			subBox.setLayout(new BoxLayout(subBox, BoxLayout.Y_AXIS));
			for (int j = 0; j < 2 && pos + j < len; j++) {
				Box buffer = new Box(BoxLayout.X_AXIS);
				buffer.add(FormPanel.createSwatch(stats.getBoxed(pos + j)));
				buffer.add(Box.createHorizontalStrut(8));
				buffer.add(new JLabel(stats.getName(pos + j), SwingConstants.LEFT));
				buffer.add(Box.createHorizontalGlue());
				buffer.add(Box.createHorizontalStrut(8));
				subBox.add(buffer);
			}
			cont.add(subBox);
		}
		box.add(cont);

		add(box, decode4("\u001e\u0072\u0078\u0010\u001c\u002f"));
		add(FormPanel.createSwatch(TimelinePanel.getDefaultColor()), decode4("\n\u0072\u0065\u0010"));
		validate();
	}

	private static String decode4(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            array[idx] ^= idx % 5 == 0 ? 93 :
                          idx % 5 == 1 ? 23 :
                          idx % 5 == 2 ? 22 :
                          idx % 5 == 3 ? 100 : 121;
        }
        return new String(array);
    }
}
