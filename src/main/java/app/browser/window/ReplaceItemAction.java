/*
 * Clears the current view's target for one Signature item, with a status update on each side. A
 * status text is shown before clearTarget runs and cleared right after it returns.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReplaceItemAction extends AbstractAction {

    private Signature item;
    private final BrowserWindow frame;

    ReplaceItemAction(BrowserWindow frame, Signature item)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.showStatusText(decode("")); //$NON-NLS-1$
        BrowserWindow.getCurrentView(frame).clearTarget(item);
        frame.clearStatus();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on position: index 12 gives 12 % 5 = 2, so the key is 5.
            switch (i % 5) {
            case 0:
                key = 87;
                break;
            case 1:
                key = 105;
                break;
            case 2:
                key = 5;
                break;
            case 3:
                key = 120;
                break;
            default:
                key = 76;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
