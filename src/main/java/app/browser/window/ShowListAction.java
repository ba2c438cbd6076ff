/*
 * Copies the selected ItemDialog entry's name, getPath(false) value and signature into PanelUtils,
 * then hides the dialog. It does the same copying as ShowDetailAction. Unlike that action, it
 * needs no controller flag and hides the dialog instead of selecting matches.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.core.Check;
import app.parse.Descriptor;

public class ShowListAction extends AbstractAction {

    private final ItemDialog dialog;

    public ShowListAction(ItemDialog dialog)
    {
        super(decode("")); //$NON-NLS-1$
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The selection must be in range
        Check.check(!(ItemDialog.getSelectedIndex(dialog) < 0 || ItemDialog.getSelectedIndex(dialog) >= ItemDialog
                .getData(dialog).size()), decode("")); //$NON-NLS-1$

        // This line is reached only after the range check above passes, so get always receives an
        // index from 0 to size minus 1.
        Descriptor registration = ItemDialog.getData(dialog).get(ItemDialog.getSelectedIndex(dialog));

        // Pass the selected entry's fields on to the panel
        PanelUtils.setTitle(registration.getName());
        PanelUtils.setLabel(registration.getPath(
                false));
        PanelUtils.setNote(registration.getSignature());

        // The dialog is hidden only after all three values have been handed to PanelUtils.
        dialog.hide();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 115;
                break;
            case 1:
                key = 25;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 59;
                break;
            default:
                key = 31;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
