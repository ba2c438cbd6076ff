/*
 * Turns each mouse click on a TreePanel's tree into an ItemNode.dispatchClick call for the node
 * under the pointer. A click that hits no row makes getPathForLocation return null and is ignored.
 */
package app.browser.window;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class TreeMouseAdapter extends MouseAdapter {

    private final TreePanel panel;

    TreeMouseAdapter(TreePanel panel)
    {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e)
    {
        int x = e.getX();
        int y = e.getY();
        TreePath path = TreePanel.getTree(panel).getPathForLocation(x, y);
        if (path != null) {
            ItemNode node = (ItemNode) path.getLastPathComponent();
            ItemNode.dispatchClick(node, e);
        }
    }
}
