/*
 * Menu action labelled with its DocumentKind's name. Firing it clears the frame's status and sets
 * that kind as the comparison on the frame's current view.
 */
package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.route.search.DocumentKind;

class OpenItemAction2 extends AbstractAction {

    private DocumentKind item;
    private final BrowserWindow frame;

    OpenItemAction2(BrowserWindow frame, DocumentKind item)
    {
        super(item.getName());
        this.frame = frame;
        this.item = item;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        BrowserWindow.getCurrentView(frame).setComparison(item);
    }
}
