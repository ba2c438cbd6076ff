/*
 * Narrows the tree panel to its marked items. The action counts the marked items and requires at
 * least one, then copies them in their original order into a new filtered array. After that it
 * clears the marks, rebuilds the model, enables the show-all item and resets the host status.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.index.Item;

class ExpandAllAction2 extends AbstractAction {
	private final TreePanel table;
	
	ExpandAllAction2(TreePanel tr) {
		super(decode(""));
		table = tr;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Collects the marked items into a new array.
		int count = 0;
		for (int i = 0; i < TreePanel.getItems(table).length; i++)
			if (TreePanel.getItems(table)[i].marked)
				count++;
		
		Check.check(count != 0, decode(""));
		
		TreePanel.setFilteredItems(table, new Item[count]);
		
		count = 0;
		
		// This second pass must see the same marks as the first, so that it fills exactly count
		// slots; unmarking before it would leave the array empty.
		for (int i = 0; i < TreePanel.getItems(table).length; i++)
			if (TreePanel.getItems(table)[i].marked)
				TreePanel.getFilteredItems(table)[count++] = TreePanel.getItems(table)[i];
		
		TreePanel.unmarkAll(table);
		
		TreePanel.rebuildModel(table);
		
		TreePanel.getShowAllItem(table).setEnabled(true);
		
		TreePanel.getHost(table).resetStatus();
	}
	/**
	 * XORs each character with one of five keys chosen by position modulo 5, so applying it twice
	 * returns the input.
	 */
	private static String decode(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 24; break;
				case 1: out[i] ^= 17; break;
				case 2: out[i] ^= 116; break;
				case 3: out[i] ^= 106; break;
				default: out[i] ^= 24;
			}
		return new String(out);
	}
}
