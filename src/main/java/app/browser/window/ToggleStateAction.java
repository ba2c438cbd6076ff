/*
 * Action that copies the state of the owner's signatures toggle into the window settings and
 * passes that setting on to the current view.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Applies the state of the check box menu item to the current view and the menu panel.
 */
class ToggleStateAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	ToggleStateAction(BrowserWindow owner) {
		super(decode(""));
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		// Any old status text is cleared before the setting changes.
		owner.clearStatus();
		// The toggle's state is copied into the settings field first, so the settings hold the
		// value the user just chose.
		BrowserWindow.getSettings(owner).showSignatures = BrowserWindow.getSignaturesToggle(owner).getState();
		// The view reads the value back from the settings rather than from the toggle, so the view
		// and the settings always match.
		BrowserWindow.getCurrentView(owner).setShowSignatures(BrowserWindow.getSettings(owner).showSignatures);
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
					key = 0x64;
					break;
				case 1:  
					key = 0x09;
					break;
				case 2:  
					key = 0x27;
					break;
				case 3:  
					key = 0x0F;
					break;
				default: 
					key = 0x59;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
