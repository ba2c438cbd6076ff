package app.browser.window;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import app.index.Item;
import app.parse.ItemInfo;

public class NodeRenderer2 extends JLabel implements TreeCellRenderer {
	String label;
	
	Integer fillColor;
	Integer textColor;
	private final TreePanel table;
	
	public NodeRenderer2(TreePanel tr) {
		table = tr;
	}
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
			final boolean exp, final boolean leaf, final int row, final boolean hasFocus) {
		// Shows node with icon and text alignments. Colors the
		// node with different cues to user interface.

		final StringBuffer sb = new StringBuffer(120);
		
		final ItemNode node = (ItemNode) value;
		
		Item it;
		
		if ((it = ItemNode.getRecord(node)) == null)
			return this;
		
		long total;
		
		if ((total = it.getSourceSize()) == 0) {

			if (it.getRefCount() > 0)
				total = 100 / it.getRefCount();
			else
				total = 100;
		}
		else
			total = 100L * ItemNode.getStamp(node) / it.getSourceSize();
		
		ItemInfo ii = it.getSource();
		
		sb.append(ItemNode.getLabel(node));
		sb.append(decode("\u005e\u0027"));
		sb.append(ii.getName(TreePanel.isHideEmpty(table)));
		sb.append(decode("\u0044\u002f"));
		sb.append(Long.toString(ii.getSize()));
		sb.append(decode("\u0044\u0065\u0069\u004a\u0010\u0017\u002e"));
		
		label = sb.toString();
		
		setText(label);
		
		// Marked nodes get their own background color.
		if (it.marked)
			fillColor = TreePanel.colorLightCyan;
		else
			fillColor = Config.WHITE;
		
		if (leaf)
			textColor = TreePanel.colorBlack;
		else if (exp)
			textColor = TreePanel.colorGray;
		else if (it.childrenShown)
			textColor = TreePanel.colorPurple;
		else
			textColor = TreePanel.colorBlue;
		
		if (exp)
			setIcon(TreePanel.expandedIcon);
		else
			setIcon(TreePanel.collapsedIcon);
		
		setFont(TreePanel.labelFont);
		
		return this;
	}
	public void paint(Graphics g) {
		// Paints the background, the icon and the label text.
		
		Icon ic = getIcon();
		
		int h = getHeight();
		
		// Find position for string.
		int offset = h - (h - 10) / 4 - 3;
		int iconOffset = (h - 14) / 2;
		
		g.setColor(Colors.colorFor(fillColor));
		
		int w = 0;
		
		if (ic != null && getText() != null)
			w = ic.getIconWidth() + getIconTextGap() ;
		g.fillRect(w, 0, getWidth() - 1 - w, h - 1);
		
		if (ic != null)
			ic.paintIcon(this, g, 0, iconOffset);
		
		g.setFont(TreePanel.labelFont);
		g.setColor(Colors.colorFor(textColor));
		g.drawString(label, w, offset);
	}
	private static String decode(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 100; break;
				case 1: out[i] ^= 7; break;
				case 2: out[i] ^= 16; break;
				case 3: out[i] ^= 62; break;
				default: out[i] ^= 117;
			}
		return new String(out);
	}
}
