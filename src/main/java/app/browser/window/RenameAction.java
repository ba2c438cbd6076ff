/*
 * Opens a stored path either in a new window or in this frame. If the frame already has a current
 * view or is busy, the path goes to BrowserWindow.openFileInNewWindow and nothing else changes.
 * Otherwise the frame must have no current document, and its content view is replaced by the page
 * HelpPane.loadPage builds from the path.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;

class RenameAction extends AbstractAction {

    private String path;
    private final BrowserWindow frame;

    RenameAction(BrowserWindow frame, String path)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
        this.path = path;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (BrowserWindow.getCurrentView(frame) != null || BrowserWindow.isBusy(frame)) {
            BrowserWindow.openFileInNewWindow(path);
            return;
        }
        Check.check(BrowserWindow.getCurrentDocument(frame) == null, decode("")); //$NON-NLS-1$
        // The old content view is removed before the field is overwritten, because after that the
        // frame could no longer reach it. validate then lays out the newly added component.
        frame.remove(BrowserWindow.getContentView(frame));
        BrowserWindow.setContentView(frame, HelpPane.loadPage(path));
        frame.add(BrowserWindow.getContentView(frame));
        frame.validate();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 11;
                break;
            case 1:
                key = 63;
                break;
            case 2:
                key = 26;
                break;
            case 3:
                key = 52;
                break;
            default:
                key = 90;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
