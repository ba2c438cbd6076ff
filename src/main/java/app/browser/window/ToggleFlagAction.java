/*
 * Copies the state of the qualified-names toggle into the window's settings and passes the stored
 * value on to the current view.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleFlagAction extends AbstractAction {

    private final BrowserWindow frame;

    ToggleFlagAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        // getState is read when the action fires, so the settings field takes whatever state the
        // toggle has at that moment. The view is then updated from the settings field rather than
        // from the toggle, which keeps the view and the settings in step.
        BrowserWindow.getSettings(frame).showQualifiedNames = BrowserWindow.getQualifiedNamesToggle(frame).getState();
        BrowserWindow.getCurrentView(frame).setShowQualifiedNames(BrowserWindow.getSettings(frame).showQualifiedNames);
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 58;
                break;
            case 1:
                key = 31;
                break;
            case 2:
                key = 85;
                break;
            case 3:
                key = 39;
                break;
            default:
                key = 105;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
