package app.browser.window;

import javax.swing.table.AbstractTableModel;

class ItemTableModel extends AbstractTableModel {
	// Encapsulated data
	private final DetailDialog parent;

	public ItemTableModel(DetailDialog pan) {
		super();
		parent = pan;
	}

	// Table model interface
	public int getColumnCount() {
		return 3;
	}
	
	public int getRowCount() {
		return DetailDialog.getDetail(parent).size();
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public Object getValueAt(int row, int col) {
		if (row < 0 || row >= DetailDialog.getDetail(parent).size())
			return ""; //$NON-NLS-1$
		switch (col) {
		case 0:
			return DetailDialog.getDetail(parent).itemAt(row).getType().getName(true);
		case 1:
			return DetailDialog.getDetail(parent).itemAt(row).getId();
		case 2:
			return Long.toString(DetailDialog.getDetail(parent).weightAt(row));
		default:
			return decode(""); //$NON-NLS-1$
		}
	}

	public String getColumnName(int idx) {
		switch (idx) { 
		case 0:
			return decode("\u0079\u007c\u0064\u0028\u003e\u0042"); //$NON-NLS-1$
		case 1:
			return decode("\u007f\u007a"); //$NON-NLS-1$
		case 2:
			return decode("\u0064\u007b\u0068\u0028\u002f\u0053\u0070\u006d\u0028\u002e"); //$NON-NLS-1$
		default:
			return decode(""); //$NON-NLS-1$
		}
	}

	private static String decode(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            array[idx] ^= idx % 5 == 0 ? 54 :
                          idx % 5 == 1 ? 30 :
                          idx % 5 == 2 ? 14 :
                          idx % 5 == 3 ? 77 : 93;
        }
        return new String(array);
    }
}
