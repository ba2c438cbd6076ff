package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.parse.Document;

/**
 * Shows the given document in the window.
 */
class OpenItemAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	/** 
	 * Document shown by this action.
	 */
	private Document item;
	
	OpenItemAction(BrowserWindow owner, Document item) {
		super(decode(""));
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {

		owner.clearStatus();
		BrowserWindow.showDocument(owner, item);
		BrowserWindow.rebuildMenus(owner);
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
					key = 0x3C;
					break;
				case 1:  
					key = 0x76;
					break;
				case 2:  
					key = 0x35;
					break;
				case 3:  
					key = 0x5F;
					break;
				default: 
					key = 0x09;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
