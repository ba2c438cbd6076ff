/*
 * Status bar for the browser window: an icon label, a right-aligned message with tooltip, and one
 * row of red cells whose count is fixed by the constructor. Callers set the message through
 * setStatus or update, a cell through setCellStatus or the indexed update, and clear both with
 * clearStatus or reset.
 */
package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class StatusPanel extends JPanel {
	// Components
	private JLabel tagName;
	private JLabel tagContents;
	private JLabel[] attr;
	private int attrCt;

	// Encapsulated data
	private final BrowserWindow gRef;

	public StatusPanel(BrowserWindow gui, int ct) {
		gRef = gui;
		attr = null;
		attrCt = 0;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());

		tagName = new JLabel(BrowserWindow.appIcon);
		// Layout constraint strings are produced by decode at run time and passed straight to the
		// BorderLayout add calls.
		add(tagName, decode("\u0054\u0051\u006d\u005d"));
		JPanel subPanel = new JPanel();
		subPanel.setLayout(new BorderLayout());
		tagContents = new JLabel("", SwingConstants.RIGHT);
		subPanel.add(tagContents, decode("\u0040\u0051\u0070\u005d\u0074\u0071"));
		subPanel.add(Box.createHorizontalStrut(8), decode("\u0046\u0055\u006d\u005d"));
		add(subPanel, decode("\u0040\u0051\u0070\u005d\u0074\u0071"));
		JPanel valueLabelCont = new JPanel();
		valueLabelCont.setLayout(new GridLayout(1, ct));
		add(valueLabelCont, decode("\u0046\u0055\u006d\u005d"));

		Dimension dim = new Dimension(100, 20);
		attr = new JLabel[ct];
		attrCt = ct;
		// Cells are added from the last index down, so attr[ct-1] is leftmost and attr[0]
		// rightmost; with ct = 3 the row reads attr[2], attr[1], attr[0].
		for (int set = ct - 1; set >= 0; set--) {
			attr[set] = new JLabel("", SwingConstants.CENTER);
			attr[set].setBorder(BorderFactory.createLoweredBevelBorder());
			attr[set].setForeground(Color.red);
			attr[set].setPreferredSize(dim);
			valueLabelCont.add(attr[set]);
		}
	}

	public void clearStatus() {
		String noText = "";
		setStatus(noText, null);
		// Only cells 0 and 1 are cleared; an index at or past the cell count is ignored by
		// setCellStatus.
		setCellStatus(0, noText, null);
		setCellStatus(1, noText, null);
	}
	
	public void setStatus(String text, String ttip) {
		tagContents.setText(text == null ? "" : text);
		tagContents.setToolTipText(ttip);
	}
	
	public void setCellStatus(int index, String cells, String ttip) {
		if (index >= attrCt)
			return;
		if (cells == null) {
			attr[index].setText("");
			attr[index].setToolTipText(ttip);
			return;
		}
		// Non-null text gets one leading space; null blanks the cell but still sets the tooltip.
		attr[index].setText(" " + cells); //$NON-NLS-1$
		attr[index].setToolTipText(ttip);
	}

	public void update(String text, String ttip) { setStatus(text, ttip); }

	public void update(int index, String cells, String ttip) { setCellStatus(index, cells, ttip); }

	public void reset() { clearStatus(); }

	private static String decode(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            // Each char is XORed with a key that repeats every five positions, picked by index
            // modulo 5.
            array[idx] ^= idx % 5 == 0 ? 3 :
                          idx % 5 == 1 ? 52 :
                          idx % 5 == 2 ? 30 :
                          idx % 5 == 3 ? 41 : 17;
        }
        return new String(array);
    }
}
