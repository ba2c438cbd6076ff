package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.ui.Format;

public abstract class BaseDialog extends Format {
    private JPanel titlePanel;
    private JPanel messagePanel;
    private JPanel buttonPanel;
    protected JPanel contentPanel;
    private JDialog dialog;

    protected BaseDialog(String headline, int extraButtons) {
        super();

        titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        JLabel titleLabel = new JLabel(headline, JLabel.CENTER);
        messagePanel = new JPanel();
        messagePanel.add(titleLabel);
        messagePanel.setBorder(BorderFactory.createEmptyBorder(12, 8, 8, 8));
        titlePanel.add(messagePanel, decodeText("\u006b\u0006\u005f\u0025\u003f"));
        buttonPanel = new JPanel();
        GridLayout gl = new GridLayout(1, extraButtons + 1);
        gl.setHgap(8);
        gl.setVgap(16);
        buttonPanel.setLayout(gl);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 12, 8));
        JButton closeBtn = new JButton(decodeText("\u0066\u0005\u0042\"\u0032"));
        closeBtn.addActionListener(new StartAction(this));
        closeBtn.setToolTipText(decodeText(""));
        addButton(closeBtn);
        titlePanel.add(buttonPanel, decodeText("\u0076\u0006\u0058\u0025\u003f"));
    }

    protected void setContentPanel(JPanel p) {
        contentPanel = p;
        contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        titlePanel.add(contentPanel, decodeText("\u0066\u000c\u0043\u0025\u0032\u0057"));
    }

    protected void addButton(JButton button) {
        buttonPanel.add(button);
    }

    public void show(Frame parentWindow) {
        dialog = new JDialog(parentWindow, true);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(titlePanel, decodeText("\u0066\u000c\u0043\u0025\u0032\u0057"));
        dialog.pack();
        dialog.setLocationRelativeTo(parentWindow);
        dialog.setVisible(true);
    }

    protected void hide() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    private static String decodeText(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x25;
                    break;
                case 1:
                    k = 0x69;
                    break;
                case 2:
                    k = 0x2d;
                    break;
                case 3:
                    k = 0x51;
                    break;
                default:
                    k = 0x57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars);
    }
}
