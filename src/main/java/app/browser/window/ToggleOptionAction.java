package app.browser.window;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleOptionAction extends AbstractAction {

    private final BrowserWindow frame;

    ToggleOptionAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();
        if (BrowserWindow.getSettings(frame).showSidePanel && BrowserWindow.getSidePanel(frame) != null)
            BrowserWindow.getMainPanel(frame).remove(BrowserWindow.getSidePanel(frame));
        BrowserWindow.getSettings(frame).showSidePanel = BrowserWindow.getSidePanelToggle(frame).getState();
        if (BrowserWindow.getSettings(frame).showSidePanel && BrowserWindow.getSidePanel(frame) != null)
            BrowserWindow.getMainPanel(frame).add(BrowserWindow.getSidePanel(frame), decode("\u0004\u000c\u0069\u004a\u0016\u0035")); //$NON-NLS-1$
        if (BrowserWindow.getSidePanel(frame) != null)
            BrowserWindow.getMainPanel(frame).revalidate();
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 71;
                break;
            case 1:
                key = 105;
                break;
            case 2:
                key = 7;
                break;
            case 3:
                key = 62;
                break;
            default:
                key = 115;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
