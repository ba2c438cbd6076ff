/*
 * Lets the user pick one file in an open dialog and hands its path to BrowserWindow.openFile. The
 * chooser starts in the browse directory kept in the window's settings. An ExtensionFileFilter is
 * added as a choosable filter and also made the active one. An approved choice writes the file's
 * parent directory back to the settings, so the next dialog starts there; a cancel only clears the
 * status text shown at the start.
 */
package app.browser.window;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class BrowseAction extends AbstractAction {

    private final BrowserWindow frame;

    BrowseAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.showStatusText(decode("")); //$NON-NLS-1$

        // Initialize a dialog for the user to select a file to open
        JFileChooser chooser = new JFileChooser(new File(
                BrowserWindow.getSettings(frame).browseDirectory));
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        ExtensionFileFilter filter = new ExtensionFileFilter();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);

        // Passing null as the button text keeps the OPEN_DIALOG type set above. Any result other
        // than APPROVE_OPTION, such as a cancel, a closed dialog or an error, takes the else
        // branch.
        if (chooser.showDialog(BrowserWindow.getDialogParent(frame), null) == JFileChooser.APPROVE_OPTION) {

            // Remember the chosen directory
            File file = chooser.getSelectedFile();
            // A file at a filesystem root has no parent, so in that case the remembered directory
            // stays as it was.
            if (file.getParent() != null)
                BrowserWindow.getSettings(frame).browseDirectory = file.getParent();

            // Attempt to load the specified file
            BrowserWindow.openFile(frame, file.getPath());
        }
        else {
            frame.clearStatus();
        }
    }

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 15;
                break;
            case 1:
                key = 93;
                break;
            case 2:
                key = 42;
                break;
            case 3:
                key = 43;
                break;
            default:
                key = 2;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
