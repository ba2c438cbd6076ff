/*
 * Clears the window's status and refreshes its current view. The view is looked up again on every
 * run, so the action works on whichever view the frame holds at that moment.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {

    private final BrowserWindow frame;

    ResetAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        BrowserWindow.getCurrentView(frame).refresh();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Indexes 1 and 6 both use key 124, because 6 % 5 = 1.
            switch (i % 5) {
            case 0:
                key = 103;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 5;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 60;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
