/*
 * Shows up to 10000 ranges from a RangeIndex as rows, each with a label and a horizontal bar
 * placed within the span from the smallest start to the largest end of all rows. The constructor
 * sizes the per-row arrays. onAttach copies the model's data into them, computes the shared span
 * and preferred size, and registers an ItemGridPanel with the host unless the panel is read-only
 * or isFinished holds. Mouse input updates the selected flags and repaints, and selecting a row
 * opens a HistogramPanel of that row's segments.
 */
package app.browser.window;

import app.core.Check;
import app.index.RangeIndex;
import app.parse.SourceRange;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class TimelinePanel extends BaseTable {

	private RangeIndex model;
	private int rowCount;
	private long minStart, maxEnd;
	private String labels[];
	private long starts[];
	private long ends[];
	private IndexedFloats bars[];
	private boolean readOnly;
	private boolean complete;
	private ItemGridPanel listener;

	public TimelinePanel(String title, RangeIndex m, boolean readOnly) {
		super(title, m.describeFlags());
		model = m;
		rowCount = model.size();
		// Rows past the first 10000 in the model are never loaded or drawn, and count and every
		// array use this capped size.
		if (rowCount > 10000)
			rowCount = 10000;
		count = rowCount;
		labels = new String[rowCount];
		starts = new long[rowCount];
		ends = new long[rowCount];
		bars = new IndexedFloats[rowCount];
		selected = new boolean[rowCount];
		this.readOnly = readOnly;
		lastIndex = -1;
		listener = null;
	}

	public int getFlags() {
		return 640;
	}

	public void onAttach(TreeHost h) {
		loadRows();
		// This must run after loadRows because isFinished reads bars; with no rows it returns
		// true, so bars[0] is not touched below.
		complete = isFinished();
		computeLayout();
		host = h;
		if (!readOnly && !complete) {
			listener = new ItemGridPanel(this, bars[0]);
			host.addComponent(listener);
		}
		refresh();
		addMouseHandler();
	}

	public void onDetach(TreeHost h) {
		removeMouseHandler();
		// Repeats the test from onAttach, so only a listener that was added is removed, as long as
		// readOnly and complete do not change while attached.
		if (!readOnly && !complete) {
			host.removeComponent(listener);
			listener = null;
		}
		host = null;
	}

	private void loadRows() {
		int i = 0;
		while (i < rowCount) {
			labels[i] = model.nameAt(i);
			starts[i] = model.weightAt(i);
			ends[i] = model.extentAt(i);
			bars[i] = model.refAt(i).getSegments();
			i = i + 1;
		}
	}

	protected void handleMouse(int row, MouseEvent ev) {
		SourceRange ref;
		int i;
		// In read-only mode a click selects exactly one row and tells the host its source index;
		// otherwise shift extends the selection and the host is not notified.
		if (readOnly) {
			if (row >= selected.length)
				return;
			i = 0;
			while (i < rowCount) {
				selected[i] = false;
				i = i + 1;
			}
			ref = model.refAt(row);
			host.select(ref.index);
			selected[row] = true;
			updateSelection();
			view.repaint();
		} else {
			if (!ev.isShiftDown()) {
				i = 0;
				while (i < rowCount) {
					selected[i] = false;
					i = i + 1;
				}
			}
			if (row < selected.length) {
				ref = model.refAt(row);
				selected[row] = true;
			}
			updateSelection();
			view.repaint();
		}
	}

	protected void handleSelect(int row) {
		SourceRange ref;
		String name;
		Check.require(model != null, "");
		if (row < 0)
			return;
		if (row >= rowCount)
			return;
		ref = model.refAt(row);
		name = ref.getName();
		new HistogramPanel(host, name, bars[row]).show(host.getFrame());
	}

	private void computeLayout() {
		int i;
		int longest;
		int width;
		i = 0;
		metrics = view.getFontMetrics(BaseTable.font);
		if (rowCount == 0)
			return;
		// Seeds the span from row 0, then widens it so that minStart is the least start and maxEnd
		// is the greatest end over all loaded rows.
		minStart = starts[0];
		maxEnd = ends[0];
		i = 1;
		while (i < rowCount) {
			if (starts[i] < minStart)
				minStart = starts[i];
			if (ends[i] > maxEnd)
				maxEnd = ends[i];
			i = i + 1;
		}
		longest = 0;
		i = 0;
		while (i < rowCount) {
			width = metrics.stringWidth(labels[i]);
			if (width > longest)
				longest = width;
			i = i + 1;
		}
		// Each row is 16 pixels tall below a 3-pixel top margin, and the width is a 16-pixel
		// margin plus the widest label.
		contentHeight = rowCount * 16 + 3;
		contentWidth = 16 + longest;
		view.updatePreferredSize();
	}

	protected void paint(Graphics g) {
		long range;
		int i;
		int x;
		int w;
		int py;
		int j;
		int offset;
		int h;
		if (host == null)
			return;
		// Clamping range to 1 avoids a division by zero when every row starts and ends at the same
		// point.
		range = maxEnd - minStart;
		if (range < 1)
			range = 1;
		int graphWidth;
		graphWidth = width - 16;
		if (graphWidth < 0)
			graphWidth = 0;
		i = 3;
		py = i;
		i = 0;
		while (i < rowCount) {
			if (selected[i]) {
				g.setColor(BaseTable.selectionColor);
				g.fillRect(1, py - 1, width - 2, 15);
			}
			// Example: minStart 100, maxEnd 300 and width 216 give graphWidth 200, so a row from
			// 150 to 250 gets x 50 and w 100 and is drawn from pixel 58.
			x = (int) ((starts[i] - minStart) * graphWidth / range);
			w = (int) ((ends[i] - minStart) * graphWidth / range) - x;
			// Zero-length ranges still get a one-pixel-wide bar.
			if (w <= 0)
				w = 1;
			// segments are stacked vertically within the row
			offset = 0;
			j = bars[i].size() - 1;
			while (j >= 0) {
				// Each value is scaled to the 13-pixel bar height and rounded, so 0.5 gives 7;
				// segments with a height of zero are skipped and do not advance offset.
				h = (int) (bars[i].getDirect(j) * 13.0F + 0.5F);
				if (h > 0) {
					g.setColor(Colors.colorFor(bars[i].getBoxed(j)));
					g.fillRect(8 + x, py + offset, w, h);
					offset = offset + h;
				}
				j = j - 1;
			}
			py = py + 16;
			i = i + 1;
		}
		// Labels are drawn in a second pass so they lie on top of every bar, with the baseline 11
		// pixels below the top of each row.
		py = 3;
		g.setColor(Colors.colorFor(BLACK));
		g.setFont(BaseTable.font);
		i = 0;
		while (i < rowCount) {
			g.drawString(labels[i], 8, py + 13 - 2);
			py = py + 16;
			i = i + 1;
		}
	}

	private boolean isFinished() {
		int i = 0;
		while (i < bars.length) {
			// A row counts as finished only when slot 6 of its segments equals exactly 1.0.
			if (bars[i].get(6) != 1.0F)
				return false;
			i = i + 1;
		}
		return true;
	}

	/** writes one line per row: its start and end, right-aligned, and its name */
	public String exportText(String path) {
		try {
			// Only opening the file can raise the caught IOException, because PrintWriter
			// suppresses write errors; its message is returned, and null means success.
			java.io.PrintWriter out = new java.io.PrintWriter(new java.io.FileWriter(path));
			for (int i = 0; i < rowCount; i++)
				out.println(app.ui.Format.formatLong(starts[i]) + " " + app.ui.Format.formatLong(ends[i]) + " " + labels[i]);
			out.close();
			return null;
		} catch (java.io.IOException e) {
			return e.getMessage();
		}
	}

	/** the colour of a bar's part in no state: the canvas background */
	static Integer getDefaultColor() {
		return WHITE;
	}

	private static String[] strings = { decodeString("") };

	static String[] getStrings() {
		return strings;
	}

	// XOR-decodes an embedded string with a five-value repeating key
	private static String decodeString(String str) {
		char[] ch;
		char[] arr;
		int i;
		int key;
		// The array returned by toCharArray is changed in place, so str itself is left unchanged.
		ch = str.toCharArray();
		arr = ch;
		i = 0;
		while (i < arr.length) {
			switch (i % 5) {
			case 0:
				key = 25;
				break;
			case 1:
				key = 29;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 28;
				break;
			default:
				key = 110;
				break;
			}
			arr[i] = (char) (arr[i] ^ key);
			i = i + 1;
		}
		return new String(arr);
	}

}
