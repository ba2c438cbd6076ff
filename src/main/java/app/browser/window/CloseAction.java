/*
 * Action whose handler clears the window's status and then opens the help pane's about dialog. The
 * dialog is parented by whatever BrowserWindow.getDialogParent returns for this frame.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CloseAction extends AbstractAction {

    private final BrowserWindow frame;

    CloseAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        HelpPane.showAboutDialog(BrowserWindow.getDialogParent(frame));
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 5 gives 5 % 5 = 0 and uses the same
            // key, 104, as index 0.
            switch (i % 5) {
            case 0:
                key = 104;
                break;
            case 1:
                key = 71;
                break;
            case 2:
                key = 108;
                break;
            case 3:
                key = 112;
                break;
            default:
                key = 45;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
