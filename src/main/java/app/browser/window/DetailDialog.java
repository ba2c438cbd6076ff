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

import app.index.HashedUsageIndex;

public class DetailDialog extends BaseDialog implements ListSelectionListener, Observer {
    private HashedUsageIndex detail;
    private int selectedIndex;
    private JButton editButton;
    private JButton openButton;
    private JButton removeButton;
    TreeHost callback;
    int count;

    public DetailDialog(TreeHost cb, HashedUsageIndex detInfo) {
        super(detInfo.getName(), 2);
        JPanel panelContent = new JPanel();

        callback = cb;
        detail = detInfo;

        panelContent.setLayout(new BorderLayout());
        if (detail.size() > 0) {
            JTable tb = new JTable(new ItemTableModel(this));
            JScrollPane sp = new JScrollPane(tb);
            tb.getColumnModel().getColumn(1).setPreferredWidth(100);
            tb.getColumnModel().getColumn(2).setPreferredWidth(100);
            Dimension dim = tb.getPreferredSize();
            int h = detail.size();
            if (h > 6) {
                h = dim.height / detail.size() * 6;
            } else {
                h = dim.height;
            }
            tb.setPreferredScrollableViewportSize(new Dimension(640, h));
            tb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tb.getSelectionModel().addListSelectionListener(this);

            panelContent.add(sp, decodeText3("\u000b\u0021\u0014\u0008\u0017\u003a"));
        } else {
            panelContent.add(new JLabel(decodeText3(""), JLabel.CENTER), decodeText3("\u000b\u0021\u0014\u0008\u0017\u003a"));
        }
        setContentPanel(panelContent);

        editButton = new JButton(decodeText3("\u001d\u0037\u001f\\\u0013\u003b\u0064\u0019\u000e\u001b\u003c\u0021\u0008\u0015\u0013"));
        editButton.addActionListener(new RunItemAction(this));
        editButton.setEnabled(false);
        editButton.setToolTipText(decodeText3(""));
        addButton(editButton);

        removeButton = new JButton(decodeText3("\u000e\u002d\u0014\u0018\u0052\u0021\u002a\u005a\n\u001b\u002d\u0033"));
        removeButton.addActionListener(new CopyTextAction(this, true));
        removeButton.setEnabled(false);
        removeButton.setToolTipText(decodeText3(""));
        addButton(removeButton);

        selectedIndex = -1;
    }

    public void valueChanged(ListSelectionEvent ev) {
        ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
        if (lsm.isSelectionEmpty()) {
            selectedIndex = -1;
            editButton.setEnabled(false);
            removeButton.setEnabled(false);
            return;
        } else {
            selectedIndex = lsm.getMinSelectionIndex();
            editButton.setEnabled(true);
        }
        removeButton.setEnabled(callback.hasAnyFlag(0x40));
    }

    static int getSelectedIndex(DetailDialog d) {
        return d.selectedIndex;
    }

    static HashedUsageIndex getDetail(DetailDialog d) {
        return d.detail;
    }

    private static String decodeText3(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x48;
                    break;
                case 1:
                    k = 0x44;
                    break;
                case 2:
                    k = 0x7a;
                    break;
                case 3:
                    k = 0x7c;
                    break;
                default:
                    k = 0x72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars);
    }
}
