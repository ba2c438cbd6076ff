/*
 * Action that applies one Format to the owner window: it sets the format as the current view's
 * source, applies it to the window and rebuilds the menus.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Selects the given format in the menu panel and applies it to the window.
 */
class SetItemAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	/** 
	 * Format applied by this action.
	 */
	private Format item;
	
	SetItemAction(BrowserWindow owner, Format item) {
		super(decode(""));
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public void actionPerformed(final ActionEvent evt) {
		// The view gets the format first, then the window; both calls use the same item.
		BrowserWindow.getCurrentView(owner).setSource(item);
		BrowserWindow.applyFormat(owner, item);
		// Menus are rebuilt only after both updates, so they are built from the format just
		// applied.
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
					key = 0x1D;
					break;
				case 1:  
					key = 0x43;
					break;
				case 2:  
					key = 0x6B;
					break;
				case 3:  
					key = 0x73;
					break;
				default: 
					key = 0x44;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
