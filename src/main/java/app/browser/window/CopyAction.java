/*
 * Action on a results view that clears every mark, reloads the tree model so the tree is redrawn
 * from the cleared state, and resets the host's status line.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyAction extends AbstractAction {
	
	private final FindResultsView view;
	
	CopyAction(FindResultsView view) {
		super(decode(""));
		this.view = view;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		FindResultsView.clearMarksOf(view);
		// The reload comes after clearing, so the redrawn tree is built from the already-cleared
		// marks.
		FindResultsView.getTreeModel(view).reload();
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
					key = 0x50;
					break;
				case 1:  
					key = 0x18;
					break;
				case 2:  
					key = 0x5B;
					break;
				case 3:  
					key = 0x47;
					break;
				default: 
					key = 0x06;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
