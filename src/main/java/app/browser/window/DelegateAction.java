/*
 * Wraps another action: every event it receives is passed, together with that action, to
 * BrowserWindow.postAction for the owner window.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Hands its events, together with the wrapped action, to the window.
 */
class DelegateAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	/**
	 * The action sent along with each event; this class never calls its actionPerformed itself.
	 */
	private AbstractAction action;
	
	DelegateAction(BrowserWindow owner, AbstractAction action) {
		super(decode(""));
		this.owner = owner;
		this.action = action;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		// The original event goes along unchanged, so postAction sees the same source and command
		// as this action did.
		BrowserWindow.postAction(owner, action, evt);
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
					key = 0x25;
					break;
				case 1:  
					key = 0x3B;
					break;
				case 2:  
					key = 0x67;
					break;
				case 3:  
					key = 0x0F;
					break;
				default: 
					key = 0x28;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
