/*
 * Action on a results view that puts the full item list back as the filtered list, rebuilds the
 * tree, disables the show-all item and resets the status line.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextMatchAction extends AbstractAction {
	
	private final FindResultsView view;
	
	NextMatchAction(FindResultsView view) {
		super(decode(""));
		this.view = view;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {

		FindResultsView.setFilteredItems(view, FindResultsView.getAllItems(view));
		// The rebuild follows the list change so the tree shows the restored items.
		FindResultsView.rebuildTreeOf(view);
		// Disabled once everything is shown; PrevMatchAction enables it again after narrowing the
		// list.
		FindResultsView.getShowAllItem(view).setEnabled(false);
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
					key = 0x12;
					break;
				case 1:  
					key = 0x16;
					break;
				case 2:  
					key = 0x20;
					break;
				case 3:  
					key = 0x1D;
					break;
				default: 
					key = 0x66;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
