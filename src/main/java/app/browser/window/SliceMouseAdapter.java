package app.browser.window;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes clicks on a table's canvas to the table as row numbers: a single
 * click to handleMouse, a double click on a row to handleSelect.
 */
class SliceMouseAdapter extends MouseAdapter {
	private final BaseTable table;

	SliceMouseAdapter(BaseTable table) {
		this.table = table;
	}

	public void mouseClicked(MouseEvent e) {
		int row = (e.getY() - BaseTable.PADDING) / 16;
		if (e.getClickCount() == 1)
			table.handleMouse(row, e);
		else if (e.getClickCount() == 2 && row < table.count)
			table.handleSelect(row);
	}
}
