/*
 * Action that only hides the BaseDialog it was built with; the event itself is not read.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class StartAction extends AbstractAction {

    private final BaseDialog controller;

    public StartAction(BaseDialog controller)
    {
        super(decode("")); //$NON-NLS-1$
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent e)
    {
        controller.hide();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // For a seven-character string, indexes 0 to 6 use the keys 6, 115, 17, 73, 121, 6 and
            // 115 in turn.
            switch (i % 5) {
            case 0:
                key = 6;
                break;
            case 1:
                key = 115;
                break;
            case 2:
                key = 17;
                break;
            case 3:
                key = 73;
                break;
            default:
                key = 121;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
