package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.index.FileItem;

public class ItemDialog extends BaseDialog implements ListSelectionListener, Observer {

	TreeHost controller;
	private FileItem data;
	private int selectedIndex;
	int state;
	private JButton firstButton;
	private JButton secondButton;

	public ItemDialog(TreeHost controller, FileItem data) {
		super(data.getTitle(), 2);

		JPanel panel = new JPanel();
		this.controller = controller;
		this.data = data;
		panel.setLayout(new BorderLayout());

		// Table of the item's entries
		if (data.size() > 0) {
			JTable filesTable = new JTable(new DetailTableModel(this));
			JScrollPane scrollPane = new JScrollPane(filesTable);

			int viewportWidth = 0;
			if (data.isFlat()) {
				if (data.hasDetail()) {
					filesTable.getColumnModel().getColumn(1).setPreferredWidth(300);
					filesTable.getColumnModel().getColumn(2).setPreferredWidth(60);
					viewportWidth = 500;
				} else {
					filesTable.getColumnModel().getColumn(1).setPreferredWidth(60);
					viewportWidth = 280;
				}
			} else if (data.hasDetail()) {
				filesTable.getColumnModel().getColumn(0).setPreferredWidth(200);
				filesTable.getColumnModel().getColumn(2).setPreferredWidth(300);
				filesTable.getColumnModel().getColumn(3).setPreferredWidth(60);
				viewportWidth = 640;
			} else {
				filesTable.getColumnModel().getColumn(0).setPreferredWidth(200);
				filesTable.getColumnModel().getColumn(2).setPreferredWidth(60);
				viewportWidth = 500;
			}
			
			int viewportHeight;
			Dimension storedViewportSize = filesTable.getPreferredSize();
			int itemCount = data.size();
			// Show at most six rows without scrolling
			viewportHeight = itemCount > 6
				? storedViewportSize.height / itemCount * 6 
				: storedViewportSize.height;

			filesTable.setPreferredScrollableViewportSize(
				new Dimension(viewportWidth, viewportHeight));
			filesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			filesTable.getSelectionModel().addListSelectionListener(this);
			panel.add(scrollPane, decode6("\u0001\u003e\u0030\u0030\u0039\u0030"));
		} else {
			// This component will be displayed when there are no files in the set.
			JLabel fillerLabel = new JLabel(decode6(""), SwingConstants.CENTER);
			panel.add(fillerLabel, decode6("\u0001\u003e\u0030\u0030\u0039\u0030"));
		}

		setContentPanel(panel);

		firstButton = new JButton(decode6("\u0017\u0028\u003b\u0064\u003d\u0031\u007b\u003d\u0036\u0035\u0036\u003e\u002c\u002d\u003d"));
		firstButton.addActionListener(new ShowListAction(this));
		firstButton.setEnabled(false);
		firstButton.setToolTipText(decode6(""));
		addButton(firstButton);

		secondButton = new JButton(decode6("\u0004\u0032\u0030\u0020\u007c\u0023\u0037\u0032\u0064\u0035\u002c\u007b\u0028\u002d\u0039\u0035"));
		secondButton.addActionListener(new ShowDetailAction(this));
		secondButton.setEnabled(false);
		secondButton.setToolTipText(decode6(""));
		addButton(secondButton);

		selectedIndex = -1;
	}

	public void valueChanged(ListSelectionEvent lse) {
		ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
		// When the selection is empty both buttons are disabled.
		if (lsm.isSelectionEmpty()) {
			selectedIndex = -1;
			firstButton.setEnabled(false);
			secondButton.setEnabled(false);
			return;
		}

		selectedIndex = lsm.getMinSelectionIndex();
		firstButton.setEnabled(true);

		secondButton.setEnabled(controller.hasAnyFlag(8));
	}

	static int getSelectedIndex(ItemDialog dialog) {
		return dialog.selectedIndex;
	}

	static FileItem getData(ItemDialog dialog) {
		return dialog.data;
	}
	
private static String decode6(String obfuscated) {
	char[] chars = obfuscated.toCharArray();
	final int indexLength = chars.length;
	for (int index = 0; index < indexLength; index++) {
		int mask = switch (index % 5) {
			case 0 -> 'B';
			case 1 -> '[';
			case 2 -> '^';
			case 3 -> 'D';
			default -> '\\';
		};
		chars[index] ^= mask;
	}
	return new String(chars);
}


}
