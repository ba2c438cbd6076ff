/*
 * Clears the status, then either reopens the window's current document in this frame or creates a
 * new browser window. The first branch is taken when the frame reports itself busy or already
 * holds a current document. BrowserWindow.create runs only for an idle frame with no current
 * document.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExportAction2 extends AbstractAction {

    private final BrowserWindow frame;

    ExportAction2(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();

        if (BrowserWindow.isBusy(frame) || BrowserWindow.getCurrentDocument(frame) != null) {
            frame.openDocument(BrowserWindow.getCurrentDocument(frame));
        }
        else {
            BrowserWindow.create();
        }
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Indexes 3 and 8 both leave remainder 3 when divided by five, so both use key 111.
            switch (i % 5) {
            case 0:
                key = 125;
                break;
            case 1:
                key = 68;
                break;
            case 2:
                key = 78;
                break;
            case 3:
                key = 111;
                break;
            default:
                key = 81;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
