/*
 * Takes the entry selected in an ItemDialog and copies its name, its getPath(false) value and its
 * signature to PanelUtils. It then builds an EntryFilter from the same three values and asks the
 * dialog's controller to select matches. The message that comes back is shown through the
 * controller's setMessage. Two checks run first: the controller must report flag 8, and the
 * selected index must lie inside the dialog's data list.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.parse.Descriptor;
import app.cache.entries.EntryFilter;

public class ShowDetailAction extends AbstractAction {

    private final ItemDialog dialog;

    public ShowDetailAction(ItemDialog dialog)
    {
        super(decode("")); //$NON-NLS-1$
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The capability must be available and the selection in range
        Check.check(dialog.controller.hasAnyFlag(8),
                decode("")); //$NON-NLS-1$
        // Valid indexes run from 0 to size minus 1. With three entries, 0 to 2 pass, while -1 or 3
        // fail before get is reached.
        Check.check(!(ItemDialog.getSelectedIndex(dialog) < 0 || ItemDialog.getSelectedIndex(dialog) >= ItemDialog
                .getData(dialog).size()), decode("")); //$NON-NLS-1$

        Descriptor registration = ItemDialog.getData(dialog).get(ItemDialog.getSelectedIndex(dialog));

        // Pass the selected entry's fields on to the panel
        PanelUtils.setTitle(registration.getName());
        PanelUtils.setLabel(registration.getPath(
                false));
        PanelUtils.setNote(registration.getSignature());

        // Build a filter from the same fields
        EntryFilter filter = new EntryFilter(registration.getName(),
                registration.getPath(false), registration.getSignature());

        String msg = dialog.controller.selectMatches(filter, true);

        dialog.controller.setMessage(msg);
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 124;
                break;
            case 1:
                key = 13;
                break;
            case 2:
                key = 77;
                break;
            case 3:
                key = 71;
                break;
            default:
                key = 4;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
