/*
 * Action that asks for a garbage collection and then ends the JVM with status 0.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Exits the application.
 */
class ExitAction extends AbstractAction {
	
	private final BrowserWindow owner;
	
	ExitAction(BrowserWindow owner) {
		super(decode(""));
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(final ActionEvent event) {

		// System.gc is only a request; the JVM may skip the collection.
		System.gc();
		// System.exit does not return, and status 0 reports a normal end.
		System.exit(0);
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
					key = 0x72;
					break;
				case 1:  
					key = 0x24;
					break;
				case 2:  
					key = 0x10;
					break;
				case 3:  
					key = 0x66;
					break;
				default: 
					key = 0x1C;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
