package app.browser.window;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import app.index.TreeItem;
import app.parse.Descriptor;
import app.ui.Format;

public class NodeRenderer extends JLabel implements TreeCellRenderer {
	private final FindResultsView palette;
	
	String label;
	
	Integer fillColor;
	Integer textColor;
	
	public NodeRenderer(FindResultsView p) {
		palette = p;
	}
	public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean exp,
			final boolean leaf, final int row, final boolean hasFocus) {
		// Shows node with icon and text alignments. Colors the
		// node with different cues to user interface.

		final StringBuffer sb = new StringBuffer(120);
		
		final ResultNode node = (ResultNode) value;
		
		TreeItem ti;
		
		if ((ti = ResultNode.getItem(node)) == null)
			return this;
		
		long total = ti.getTotal();
		
		long pcent;
		
		if (total == 0) {
			if (ti.getRefCount() > 0)
				pcent = 100 / ti.getRefCount();
			else
				pcent = 100;
		}
		else
			pcent = 100L * ResultNode.getTime(node) / ti.getTotal();
		
		Descriptor si = ti.getSource();
		
		sb.append(Format.formatLong(ResultNode.getTime(node)));
		sb.append(decode("\u0043\u005e"));

		sb .append(Long.toString(pcent));
		
		sb.append("%");
		if (ti.getRefCount() > 2) {
			sb.append(decode("\u004f\u0056"));
			sb.append(Long.toString(ti.getRefCount() - 1));
			sb.append(decode("\u0043\u0019\u0056\u005a\u0072\u0011\u0056\u0041\u0053\u007b\u000f\u0013\u0050\u0041"));
		}
		else if (ti.getRefCount() == 2)
			sb.append(decode("\u004f\u0056\u0013\u0012\u0078\u0017\u001e\u0047\u0040\u0037\u0000\u0017\u004e\u005e\u0072\u0011"));
		
		sb.append(decode("\u004a\u0056"));
		
		String name = si.getEntry() == null ? "" : si.getEntry().getName(FindResultsView.getCanEdit(palette));
		
		if (!name.equals(""))
			sb.append(name).append('.');
		
		sb.append(si.getName());
		
		if (FindResultsView.getCanView(palette))
			sb.append(si.getSignature());
		
		label = sb.toString();
		
		setText(label);
		
		// Marked nodes get their own background color.
		if (ti.marked)
			fillColor = FindResultsView.lightCyan;
		else
			fillColor = Config.WHITE;
		
		if (leaf) {
			textColor = FindResultsView.black;
		}
		else if (exp) {
			textColor = FindResultsView.gray;
		}
		else if (ti.childrenShown)

			textColor = FindResultsView.darkGray;
		else
			textColor = FindResultsView.blue;
		
		if (exp)
			setIcon(FindResultsView.expandedIcon);
		else
			setIcon(FindResultsView.collapsedIcon);
		
		setFont(FindResultsView.labelFont);
		
		return this;
	}
	public void paint(Graphics g) {
		// Paints the background, the icon and the label text.
		
		Icon ic = getIcon();
		
		int height = getHeight();
		
		// Find position for string.
		int offset = height - (height - 10) / 4 - 3;
		int iconOffset = (height - 14) / 2;
		
		g.setColor(Colors.colorFor(fillColor));
		
		int xOffset = 0;
		
		if (ic != null && getText() != null)
			xOffset = ic.getIconWidth() + getIconTextGap() ;
		g.fillRect(xOffset, 0, getWidth() - 1 - xOffset, height - 1);
		
		if (ic != null)

			ic.paintIcon(this, g, 0, iconOffset);
		
		g.setFont(FindResultsView.labelFont);
		g.setColor(Colors.colorFor(textColor));
		g.drawString(label, xOffset, offset);
	}
	private static String decode(String s) {
		char[] out = s.toCharArray();
		for (int i = 0, n = out.length; i < n; i++)
			switch (i % 5) {
				case 0: out[i] ^= 99; break;
				case 1: out[i] ^= 118; break;
				case 2: out[i] ^= 34; break;
				case 3: out[i] ^= 50; break;
				default: out[i] ^= 23;
			}
		return new String(out);
	}
}
