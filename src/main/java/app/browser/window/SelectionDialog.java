package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.cache.entries.ReportItem;

public class SelectionDialog extends BaseDialog implements ListSelectionListener, Observer {
    private ReportItem[] items;
    private int selectedIndex;
    private JButton editButton;
    private JButton deleteButton;
    private final Signature project;
    TreeHost callback;

    public SelectionDialog(Signature proj, TreeHost cb, ReportItem[] input) {
        super(proj.getName(), 2);
        this.project = proj;

        JPanel panelContent = new JPanel();

        callback = cb;
        items = input;

        panelContent.setLayout(new BorderLayout());
        if (items != null) {
            JTable tb = new JTable(new EntryTableModel(this));
            JScrollPane sp = new JScrollPane(tb);
            tb.getColumnModel().getColumn(0).setPreferredWidth(200);
            tb.getColumnModel().getColumn(2).setPreferredWidth(60);
            Dimension dim = tb.getPreferredSize();
            int h = items.length;
            if (h > 6) {
                h = dim.height / items.length * 6;
            } else {
                h = dim.height;
            }
            tb.setPreferredScrollableViewportSize(new Dimension(500, h));
            tb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tb.getSelectionModel().addListSelectionListener(this);

            panelContent.add(sp, decodeText2("\u0044\u001e\u0066\u002e\u0014\u0075"));
        } else {
            panelContent.add(new JLabel(decodeText2("\u0049\u0014\u0028\u0037\u0014\u0073\u0013\u0067\u003e\u0051\u0068\u001d\u0028\u002e\u0019\u006e\u0008\u0028\u0029\u0012\u0068\u000b\u006d\u007a\u001c\u0062\u001e\u007c\u0029\u0051\u0073\u0013\u006d\u007a\u0003\u0062\u000b\u0067\u0028\u0005\u0020\u0008\u0028\u0028\u0004\u006b\u001e\u0026"), JLabel.CENTER), decodeText2("\u0044\u001e\u0066\u002e\u0014\u0075"));
        }
        setContentPanel(panelContent);

        editButton = new JButton(decodeText2("\u0052\u0008\u006d\u007a\u0010\u0074\u005b\u006b\u0028\u0018\u0073\u001e\u007a\u0033\u0010"));
        editButton.addActionListener(new ExecuteAction(this));
        editButton.setEnabled(false);
        editButton.setToolTipText(decodeText2(""));
        addButton(editButton);

        deleteButton = new JButton(decodeText2("\u0041\u0012\u0066\u003e\u0051\u0066\u0017\u0064\u007a\u0018\u0069\u005b\u007e\u0033\u0014\u0070"));
        deleteButton.addActionListener(new ExportAction(this));
        deleteButton.setEnabled(false);
        deleteButton.setToolTipText(decodeText2(""));
        addButton(deleteButton);

        selectedIndex = -1;
    }

    public void valueChanged(ListSelectionEvent ev) {
        ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
        if (lsm.isSelectionEmpty()) {
            selectedIndex = -1;
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            return;
        } else {
            selectedIndex = lsm.getMinSelectionIndex();
            editButton.setEnabled(true);
        }
        deleteButton.setEnabled(callback.hasAnyFlag(0x08));
    }

    static int getSelectedIndex(SelectionDialog d) {
        return d.selectedIndex;
    }

    static ReportItem[] getItems(SelectionDialog d) {
        return d.items;
    }

    private static String decodeText2(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x07;
                    break;
                case 1:
                    k = 0x7b;
                    break;
                case 2:
                    k = 0x08;
                    break;
                case 3:
                    k = 0x5a;
                    break;
                default:
                    k = 0x71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars);
    }
}
