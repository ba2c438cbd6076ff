/*
 * Resets a TreePanel's filtering. The full item list becomes the filtered list and the tree model
 * is rebuilt from it. The show-all item is then disabled, because the filtered list now equals the
 * full list, and the panel's host is told to refresh.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CollapseAllAction extends AbstractAction {

    private final TreePanel panel;

    CollapseAllAction(TreePanel panel)
    {
        super(decode("")); //$NON-NLS-1$
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TreePanel.setFilteredItems(panel, TreePanel.getAllItems(panel));
        TreePanel.rebuildModel(panel);
        TreePanel.getShowAllItem(panel).setEnabled(false);
        TreePanel.getHost(panel).refresh();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index 9 gives 9 % 5 = 4, which falls to the default branch and selects key 104.
            switch (i % 5) {
            case 0:
                key = 79;
                break;
            case 1:
                key = 31;
                break;
            case 2:
                key = 43;
                break;
            case 3:
                key = 113;
                break;
            default:
                key = 104;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
