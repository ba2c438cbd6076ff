/*
 * Mouse listener for the results tree: on a click it finds the row under the pointer and hands the
 * event to that row's node.
 */
package app.browser.window;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class ClickHandler extends MouseAdapter {
	
	private final FindResultsView view;
	
	ClickHandler(FindResultsView view) {
		this.view = view;
	}
	
	@Override
	public void mouseClicked(final MouseEvent event) {
		final TreePath path = FindResultsView.getTree(view).getPathForLocation(event.getX(), event.getY());
		// getPathForLocation gives null when the click lands outside every row, so such clicks do
		// nothing.
		if (path != null) {
			// The cast requires every node in this tree to be a ResultNode; any other node type
			// throws ClassCastException.
			final ResultNode node = (ResultNode) path.getLastPathComponent();
			ResultNode.handleMouseOf(node, event);
		}
	}

}
