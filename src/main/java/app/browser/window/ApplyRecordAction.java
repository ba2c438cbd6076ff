/*
 * Swing action tied to one parsed Document and one BrowserWindow. When fired, it clears the
 * window's status and asks BrowserWindow to show that document as a sub-document. It then rebuilds
 * the window's menus, after the document has been shown.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.parse.Document;

class ApplyRecordAction extends AbstractAction {

    private Document document;
    private final BrowserWindow frame;

    ApplyRecordAction(BrowserWindow frame, Document document)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
        this.document = document;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        BrowserWindow.showSubDocument(frame, document);
        BrowserWindow.rebuildMenus(frame);
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character's index modulo five, so index 7 gives 7 % 5 = 2
            // and key 24. XORing a character with the same key a second time restores it.
            switch (i % 5) {
            case 0:
                key = 45;
                break;
            case 1:
                key = 43;
                break;
            case 2:
                key = 24;
                break;
            case 3:
                key = 110;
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
