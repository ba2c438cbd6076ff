/*
 * Action that runs findAll on the owner window's current view and puts the returned string in the
 * window's status line.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Finds all matches in the current view and shows how many were found.
 */
class SearchAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	SearchAction(BrowserWindow owner) {
		super(decode(""));
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {

		// A status text is shown before the search starts, and it stays until findAll returns.
		owner.showStatusText(decode(""));
		
		// findAll runs on the calling thread, normally the event thread, so the status update
		// below waits for it.
		final String word = BrowserWindow.getCurrentView(owner).findAll();
		
		// The returned string is passed to setStatus together with a null second argument.
		owner.setStatus(word, null);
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
					key = 0x37;
					break;
				case 1:  
					key = 0x04;
					break;
				case 2:  
					key = 0x79;
					break;
				case 3:  
					key = 0x2B;
					break;
				default: 
					key = 0x5C;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
