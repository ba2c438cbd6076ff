/*
 * Action for the selection dialog that requires flag 0x8 on the callback and a valid selection,
 * stores the chosen descriptor's name, path and signature in PanelUtils, builds an EntryFilter
 * from the same three values and shows the result of the callback's selectMatches as its message.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.cache.entries.EntryFilter;
import app.parse.Descriptor;

public class ExportAction extends AbstractAction {

	private final SelectionDialog model;
	
	public ExportAction(SelectionDialog model) {
		super(decode(""));
		this.model = model;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Bit 0x8 must be set on the callback, or the check fails before any state is touched.
		Check.check(model.callback.hasAnyFlag(0x8), decode(""));
		// The index must be in [0, length); with four items, 4 or -1 fails here.
		Check.check(SelectionDialog.getSelectedIndex(model) >= 0 && SelectionDialog.getSelectedIndex(model) < SelectionDialog.getItems(model).length, decode(""));
		final Descriptor item = SelectionDialog.getItems(model)[SelectionDialog.getSelectedIndex(model)].item;
		PanelUtils.setTitle(item.getName());
		PanelUtils.setLabel(item.getPath(false));
		PanelUtils.setNote(item.getSignature());
		// The filter is built from exactly the values just stored in PanelUtils, so both see the
		// same name, path and signature.
		final EntryFilter filter = new EntryFilter(item.getName(), item.getPath(false), item.getSignature());
		// The string returned by selectMatches is passed straight to setMessage.
		final String name = model.callback.selectMatches(filter, true);
		model.callback.setMessage(name);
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
					key = 0x4;
					break;
				case 1:  
					key = 0x5;
					break;
				case 2:  
					key = 0x1D;
					break;
				case 3:  
					key = 0x5C;
					break;
				default: 
					key = 0x5F;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}
	
}
