/*
 * Runs a find on the window's current view. A status text is set first. The message that find
 * returns then goes to setStatus with a null second argument, replacing that text.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReloadAction extends AbstractAction {

    private final BrowserWindow frame;

    ReloadAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.showStatusText(decode("")); //$NON-NLS-1$

        String msg = BrowserWindow.getCurrentView(frame).find();
        frame.setStatus(msg, null);
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index 4, and every fifth index after it, falls to the default branch and uses key
            // 113.
            switch (i % 5) {
            case 0:
                key = 118;
                break;
            case 1:
                key = 39;
                break;
            case 2:
                key = 98;
                break;
            case 3:
                key = 32;
                break;
            default:
                key = 113;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
