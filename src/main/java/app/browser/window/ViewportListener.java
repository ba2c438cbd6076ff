package app.browser.window;

import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the viewport of a table: records the visible width the bars are
 * scaled to, fits the canvas to the viewport and repaints it.
 */
class ViewportListener implements ChangeListener {
	private final BaseTable table;

	ViewportListener(BaseTable table) {
		this.table = table;
	}

	public void stateChanged(ChangeEvent e) {
		JViewport viewport = BaseTable.getViewport(table);
		table.width = viewport.getExtentSize().width;
		table.canvas.updatePreferredSize();
		table.canvas.repaint();
	}
}
