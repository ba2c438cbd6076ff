/*
 * Action that narrows a results view to its marked items in two passes over the items: one counts
 * the marked items, the other copies them into a new array of exactly that size. The copy becomes
 * the filtered list, the marks are cleared and the tree is rebuilt.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.index.TreeItem;

/**
 * Narrows the visible items down to the marked ones.
 */
class PrevMatchAction extends AbstractAction {
	
	private final FindResultsView view;
	
	PrevMatchAction(FindResultsView view) {
		super(decode(""));
		this.view = view;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		// Counts marked items; this count becomes the exact size of the filtered array.
		int extras = 0;
		int index, count;
		int opaqueFlag = Config.opaqueFlag;
		// With Config.opaqueFlag at 0, count starts at 1 and the loop visits every item; with any
		// other value count starts at 0, the condition is false at once and nothing is counted.
		for (index = 0, count = opaqueFlag != 0 ? 0 : 1; count != 0 ? index < FindResultsView.getItems(view).length : false; index++, count = 1) {
			if ((count != 0 ? FindResultsView.getItems(view)[index].marked : false)) {
				extras++;
			}
		}
		if (opaqueFlag == 0) {
			// Only when the flag is 0 must at least one item be marked; narrowing to nothing fails
			// this check.
			Check.check(extras > 0, decode(""));
		}
		// Sized to the marked count: items [marked, unmarked, marked] give extras 2.
		FindResultsView.setFilteredItems(view, new TreeItem[extras]);
		int position = 0;
		// Same bounds as the counting pass, so the copy writes exactly extras entries.
		for (index = 0, count = opaqueFlag != 0 ? 0 : 1; count != 0 ? index < FindResultsView.getItems(view).length : false; index++, count = 1) {
			if ((count != 0)) {
				if ((count != 0 ? FindResultsView.getItems(view)[index].marked : false)) {
					// position runs 0..extras-1; in the example above the marked items land at
					// positions 0 and 1, in their original order.
					FindResultsView.getFilteredItems(view)[position++] = FindResultsView.getItems(view)[index];
				}
			}
			else {
				FindResultsView.getItems(view)[index] = FindResultsView.getItems(view)[index];
			}
		}
		// Marks are cleared only after both passes, since both read them.
		FindResultsView.clearMarksOf(view);
		FindResultsView.rebuildTreeOf(view);
		// Re-enabled so NextMatchAction can restore the full list.
		FindResultsView.getShowAllItem(view).setEnabled(true);
		FindResultsView.getHost(view).resetStatus();
	}
	
	private static final String decode(String value) {
		
		final char[] result = value.toCharArray();
		
		final int bounds = result.length;
		
		for (int i =0; i < bounds; i++) {
			
			final int index = i;
			
			final char c = result[index];
			
			final int key;
			
			switch (i % 5) {
				case 0:  
					key = 0x63;
					break;
				case 1:  
					key = 0x66;
					break;
				case 2:  
					key = 0x33;
					break;
				case 3:  
					key = 0x58;
					break;
				default: 
					key = 0x0D;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
