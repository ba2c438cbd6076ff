/*
 * Unmarks every item in a TreePanel, reloads its tree model and then refreshes the panel's host.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleAction extends AbstractAction {

    private final TreePanel panel;

    ToggleAction(TreePanel panel)
    {
        super(decode("")); //$NON-NLS-1$
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TreePanel.unmarkAll(panel);
        // The model is reloaded after unmarkAll and before the host refresh, so both steps run on
        // items that are already unmarked.
        TreePanel.getTreeModel(panel).reload();
        TreePanel.getHost(panel).refresh();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index 10 wraps back to key 78, because 10 % 5 = 0.
            switch (i % 5) {
            case 0:
                key = 78;
                break;
            case 1:
                key = 38;
                break;
            case 2:
                key = 101;
                break;
            case 3:
                key = 59;
                break;
            default:
                key = 20;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
