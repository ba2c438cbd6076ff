/*
 * Action for the detail dialog: once the selected index is checked, it stores the selected item's
 * type name, type path and id in PanelUtils and hides the dialog.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.parse.FileEntry;
import app.parse.ItemInfo;

public class RunItemAction extends AbstractAction {
	
	private final DetailDialog host;

	public RunItemAction(DetailDialog host) {
		super(decode(""));
		this.host = host;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Unlike CopyTextAction, no callback flag is checked; the index alone must lie in [0,
		// size()), so with two items, 2 or -1 fails.
		Check.check(DetailDialog.getSelectedIndex(host) >= 0 && DetailDialog.getSelectedIndex(host) < DetailDialog.getDetail(host).size(), decode(""));
		
		// itemAt gives the ItemInfo; its type supplies the name and path, and the info itself
		// supplies the id.
		final ItemInfo info = DetailDialog.getDetail(host).itemAt(DetailDialog.getSelectedIndex(host));
		final FileEntry entry = info.getType();
		
		PanelUtils.setTitle(entry.getName());
		PanelUtils.setSubtitle(entry.getPath(false));
		PanelUtils.setExtra(info.getId());
		
		// Hiding comes last, so PanelUtils already holds all three values when the dialog closes.
		host.hide();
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
					key = 0x2F;
					break;
				case 2:  
					key = 0x0D;
					break;
				case 3:  
					key = 0x7F;
					break;
				default: 
					key = 0x07;
			}
			
			result[index] = (char)(c ^ key);
		}
		
		return new String(result);
	}

}
