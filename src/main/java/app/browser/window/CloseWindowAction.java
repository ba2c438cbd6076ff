/*
 * Action that takes a window out of service: it unregisters the owner window, marks it ready and
 * then hides the owner's dialog parent.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Closes the window; closing the last one ends the program.
 */
class CloseWindowAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	CloseWindowAction(BrowserWindow owner) {
		super(decode(""));
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		// The three steps run in a fixed order (remove, mark ready, hide), all through static
		// BrowserWindow helpers given the same owner.
		BrowserWindow.removeWindow(owner);
		BrowserWindow.markReady(owner);
		BrowserWindow.getDialogParent(owner).setVisible(false);
	}
	
	/**
	 * Same position-keyed XOR as the other actions here, using this class's own five keys.
	 */
	private static final String decode(String value) {
		
		final char[] result = value.toCharArray();
		
		final int bounds = result.length;
		
		for (int i =0; i < bounds; i++) {
			
			final int index = i;
			
			final char c = result[index];
			
			final int key;
			
			switch (i % 5) {
				case 0:  
					key = 0x2D;
					break;
				case 1:  
					key = 0x17;
					break;
				case 2:  
					key = 0x22;
					break;
				case 3:  
					key = 0x41;
					break;
				default: 
					key = 0x6B;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
