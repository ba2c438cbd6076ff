package app.browser.window;

import javax.swing.table.AbstractTableModel;

class DetailTableModel extends AbstractTableModel {
	// Encapsulated data
	private final ItemDialog parent;

	public DetailTableModel(ItemDialog pan) {
		parent = pan;
	}

	// Table model interface
	public int getColumnCount() {
		if (ItemDialog.getData(parent).isFlat()) {
			if (ItemDialog.getData(parent).hasDetail())
				return 3;
			return 2;
		}
		if (ItemDialog.getData(parent).hasDetail())
			return 4;
		return 3;
	}

    public int getRowCount() {
        return ItemDialog.getData(parent).size();
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public Object getValueAt(int row, int col) {
        if (0 > row || row >= ItemDialog.getData(parent).size())
            return ""; //$NON-NLS-1$

        if (ItemDialog.getData(parent).isFlat())
            if (ItemDialog.getData(parent).hasDetail())         
            	switch (col) {
                case 0:
                	return ItemDialog.getData(parent).get(row).getName();
                case 1:
                	return ItemDialog.getData(parent).get(row).getSignature();
                case 2:
                	return Long.toString(ItemDialog.getData(parent).getCount(row));
                default:
                	return decode(""); //$NON-NLS-1$
            	}
            else       
            	switch (col) {
                case 0:
                	return ItemDialog.getData(parent).get(row).getName();
                case 1:
                	return Long.toString(ItemDialog.getData(parent).getCount(row));
                default:
                	return decode(""); //$NON-NLS-1$
            	}
        else if (ItemDialog.getData(parent).hasDetail())         
        	switch (col) {
            case 0:
            	return ItemDialog.getData(parent).get(row).getPath(true);
            case 1:
            	return ItemDialog.getData(parent).get(row).getName();
            case 2:
            	return ItemDialog.getData(parent).get(row).getSignature();
            case 3:
            	return Long.toString(ItemDialog.getData(parent).getCount(row));
            default:
            	return decode(""); //$NON-NLS-1$
        	}
        else       
        	switch (col) {
            case 0:
            	return ItemDialog.getData(parent).get(row).getPath(true);
            case 1:
            	return ItemDialog.getData(parent).get(row).getName();
            case 2:
            	return Long.toString(ItemDialog.getData(parent).getCount(row));
            default:
            	return decode(""); //$NON-NLS-1$
        	}
    }

    public String getColumnName(int idx) {
        if (ItemDialog.getData(parent).isFlat())
            if (ItemDialog.getData(parent).hasDetail())
                switch (idx) {
                case 0:
                	return decode("\u0029\u0075\u0015\u002c\u002d\u0000"); //$NON-NLS-1$
                case 1:
                	return decode("\u0037\u0079\u0006\u002a\u0023\u0010\u0065\u0013\u0021"); //$NON-NLS-1$
                case 2:
                	return ItemDialog.getData(parent).getCountLabel();
                default:
                	return decode("") + idx; //$NON-NLS-1$
                }
            else
                switch (idx) {
                case 0:return decode("\u0029\u0075\u0015\u002c\u002d\u0000"); //$NON-NLS-1$
                case 1:return ItemDialog.getData(parent).getCountLabel();
                default:return decode("") + idx; //$NON-NLS-1$
                }
        else if (ItemDialog.getData(parent).hasDetail())
            switch (idx) {
            case 0:return decode("\u0027\u007c\u0000\u0037\u0031"); //$NON-NLS-1$
            case 1:return decode("\u0029\u0075\u0015\u002c\u002d\u0000"); //$NON-NLS-1$
            case 2:return decode("\u0037\u0079\u0006\u002a\u0023\u0010\u0065\u0013\u0021"); //$NON-NLS-1$
            case 3:return ItemDialog.getData(parent).getCountLabel();
            default:return decode("") + idx; //$NON-NLS-1$
            }
        else switch (idx) {
            case 0:return decode("\u0027\u007c\u0000\u0037\u0031"); //$NON-NLS-1$
            case 1:return decode("\u0029\u0075\u0015\u002c\u002d\u0000"); //$NON-NLS-1$
            case 2:return ItemDialog.getData(parent).getCountLabel();
            default:return decode("") + idx; //$NON-NLS-1$
            }
    }

	private static String decode(String encoded) {
        char[] array = encoded.toCharArray();
        for (int idx = 0; idx < array.length; idx++) {
            array[idx] ^= idx % 5 == 0 ? 100 :
                          idx % 5 == 1 ? 16 :
                          idx % 5 == 2 ? 97 :
                          idx % 5 == 3 ? 68 : 66;
        }
        return new String(array);
    }
}
