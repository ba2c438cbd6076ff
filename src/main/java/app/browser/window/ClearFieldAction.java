/*
 * Swing action that empties the text field handed to its constructor whenever it fires; its
 * display name comes from the local decode routine.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;

class ClearFieldAction extends AbstractAction {
	
	private JTextField textField;
	
	ClearFieldAction(JTextField target) {
		super(decode(""));
		this.textField = target;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {

		// A null text clears the field's whole document, so the field is left empty.
		textField.setText(null);

	}

	/**
	 * Each char is XORed with one of five keys picked by its position modulo 5, so positions 0 and
	 * 5 share the first key; the output has the input's length.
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
					key = 0x54;
					break;
				case 1:  
					key = 0x09;
					break;
				case 2:  
					key = 0x14;
					break;
				case 3:  
					key = 0x02;
					break;
				default: 
					key = 0x7D;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
