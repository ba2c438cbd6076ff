package app.browser.window;

import javax.swing.table.AbstractTableModel;

class EntryTableModel extends AbstractTableModel {
	// Encapsulated data
	private final SelectionDialog parent;

	public EntryTableModel(SelectionDialog sd) {
		parent = sd;
	}

	// Table model interface
	public int getColumnCount() {
		return 3;
	}
	
	public int getRowCount() {
		return SelectionDialog.getItems(parent).length;
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public Object getValueAt(int row, int col) {
		if (row < SelectionDialog.getItems(parent).length)
			switch (col) {
			case 0:
				return SelectionDialog.getItems(parent)[row].item.getPath(true);
			case 1:
				return SelectionDialog.getItems(parent)[row].item.getName();
			case 2:
				if (SelectionDialog.getItems(parent)[row].flagged)
					return Long.toString(SelectionDialog.getItems(parent)[row].lastAccess);
				return decode(""); //$NON-NLS-1$
			}
		return ""; //$NON-NLS-1$
	}

	public String getColumnName(int idx) {
		switch (idx) {
		case 0:
			return decode("\u004d\u0039\u0019\u0024\u0016"); //$NON-NLS-1$
		case 1:
			return decode("\u0043\u0030\u000c\u003f\n\u006a"); //$NON-NLS-1$
		case 2:
			return decode("\u005e\u003a\u000b\u0024\u000c\u006c\u0039\u001d\u0077\u0016\u006f\u0023\u0011\u0039\u0002"); //$NON-NLS-1$
		default:
			return decode("") + idx; //$NON-NLS-1$
		}
	}

	private static String decode(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            array[idx] ^= idx % 5 == 0 ? 14 :
                          idx % 5 == 1 ? 85 :
                          idx % 5 == 2 ? 120 :
                          idx % 5 == 3 ? 87 : 101;
        }
        return new String(array);
    }
}
