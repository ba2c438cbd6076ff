package app.browser.window;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class OpenFileAction extends AbstractAction {

    private final BrowserWindow frame;

    OpenFileAction(BrowserWindow frame)
    {
        super(decode("")); //$NON-NLS-1$
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.clearStatus();

        // Initialize a save dialog for the user to select a file
        JFileChooser chooser = new JFileChooser(new File(BrowserWindow.getSettings(frame).saveDirectory));
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (chooser.showDialog(BrowserWindow.getDialogParent(frame), null) == JFileChooser.APPROVE_OPTION) {

            // Remember the chosen directory
            File file = chooser.getSelectedFile();
            if (file.getParent() != null)
                BrowserWindow.getSettings(frame).saveDirectory = file.getParent();
            String path = file.getPath();

            String msg = null;

            // Ask for confirmation if the file already exists
            if (file.exists()) {

                String sep = System.getProperty(decode("\u0027\u0054\u0033\u002b\u001c\u0032\u0058\u002f\u002f\u0040\u0020\u0049\u0030\u003c"), ""); //$NON-NLS-1$ //$NON-NLS-2$
                String title = path.substring(path
                        .lastIndexOf(sep.charAt(0)) + 1);
                if (JOptionPane.showConfirmDialog(BrowserWindow.getDialogParent(frame),
                        decode("\u0015\u0055\u003a\u006e\u0054\u0028\u0051\u003a\u006e") //$NON-NLS-1$
                                + title + decode("\u0061\u0058\u0027\u0027\u0041\u0035\u004e\u0071\u006e\u0060\u0024\u004d\u0033\u002f\u0051\u0024\u001d\u0036\u003a\r"), //$NON-NLS-1$
                        decode(""), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) //$NON-NLS-1$
                    return;

                msg = BrowserWindow.getCurrentView(frame).exportText(path);
            }
            else {
                msg = BrowserWindow.getCurrentView(frame).exportText(path);
            }

            // A null result means success; anything else is an error
            if (msg == null) {
                frame.setStatusMessage(decode("")); //$NON-NLS-1$
                return;
            }
            frame.showError(msg);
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
                key = 65;
                break;
            case 1:
                key = 61;
                break;
            case 2:
                key = 95;
                break;
            case 3:
                key = 78;
                break;
            default:
                key = 50;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
