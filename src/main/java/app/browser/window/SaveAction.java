package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;

/**
 * Applies the current view's selection and shows the outcome. The message that useSelection
 * returns goes to setStatus with a null second argument.
 */
class SaveAction extends AbstractAction {

    private final BrowserWindow frame;

    SaveAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Check.check requires that a current view exists and that hasAnyFlag reports flag value
        // 256. Because && short-circuits, hasAnyFlag is never called when there is no view.
        Check.check(BrowserWindow.getCurrentView(frame) != null
                && BrowserWindow.getCurrentView(frame).hasAnyFlag(256),
                decode("")); //$NON-NLS-1$

        String msg = BrowserWindow.getCurrentView(frame).useSelection();
        frame.setStatus(msg, null);
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index 2, and every index that leaves remainder 2, uses key 28.
            switch (i % 5) {
            case 0:
                key = 78;
                break;
            case 1:
                key = 23;
                break;
            case 2:
                key = 28;
                break;
            case 3:
                key = 93;
                break;
            default:
                key = 62;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
