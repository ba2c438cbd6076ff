package app.browser.window;

import app.Check;
import app.data.model.Model;
import app.parse.SourceRange;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class TimelinePanel extends BaseTable {

	private Model model;
	private String labels[];
	private long starts[];
	private long ends[];
	private Segments bars[];
	private boolean readOnly;
	private boolean complete;
	private RowListener listener;

	public TimelinePanel(String title, Model m, boolean readOnly) {
		super(title, m.getTitle());
		model = m;
		rowCount = model.getCount();
		if (rowCount > 10000)
			rowCount = 10000;
		labels = new String[rowCount];
		starts = new long[rowCount];
		ends = new long[rowCount];
		bars = new Segments[rowCount];
		selected = new boolean[rowCount];
		this.readOnly = readOnly;
		selectedRow = -1;
		listener = null;
	}

	public int getPreferredWidth() {
		return 640;
	}

	public void attach(Host h) {
		loadRows();
		complete = isFinished();
		computeLayout();
		host = h;
		if (!readOnly && !complete) {
			listener = new RowListener(this, bars[0]);
			host.addListener(listener);
		}
		refresh();
	}

	public void detach(Host h) {
		releaseResources();
		if (!readOnly && !complete) {
			host.removeListener(listener);
			listener = null;
		}
		host = null;
	}

	private void loadRows() {
		int i = 0;
		while (i < rowCount) {
			labels[i] = model.getLabel(i);
			starts[i] = model.getStart(i);
			ends[i] = model.getEnd(i);
			bars[i] = model.getEntry(i).getSegments();
			i = i + 1;
		}
	}

	protected void selectRow(int row, MouseEvent ev) {
		SourceRange ref;
		int i;
		if (readOnly) {
			if (row >= selected.length)
				return;
			i = 0;
			while (i < rowCount) {
				selected[i] = false;
				i = i + 1;
			}
			ref = model.getEntry(row);
			host.select(ref.target);
			selected[row] = true;
			redraw();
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
				ref = model.getEntry(row);
				selected[row] = true;
			}
			redraw();
			view.repaint();
		}
	}

	protected void showDetails(int row) {
		SourceRange ref;
		String name;
		Check.require(model != null, "");
		if (row < 0)
			return;
		if (row >= rowCount)
			return;
		ref = model.getEntry(row);
		name = ref.getName();
		new DetailsDialog(host, name, bars[row]).open(host.getWindow());
	}

	private void computeLayout() {
		int i;
		int longest;
		int width;
		i = 0;
		metrics = view.getFontMetrics(BaseTable.font);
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
		contentHeight = rowCount * 16 + 3;
		headerHeight = 16 + longest;
		view.update();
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
			x = (int) ((starts[i] - minStart) * graphWidth / range);
			w = (int) ((ends[i] - minStart) * graphWidth / range) - x;
			if (w <= 0)
				w = 1;
			// segments are stacked vertically within the row
			offset = 0;
			j = bars[i].count() - 1;
			while (j >= 0) {
				h = (int) (bars[i].weightAt(j) * 13.0F + 0.5F);
				if (h > 0) {
					g.setColor(ColorUtil.resolve(bars[i].colorAt(j)));
					g.fillRect(8 + x, py + offset, w, h);
					offset = offset + h;
				}
				j = j - 1;
			}
			py = py + 16;
			i = i + 1;
		}
		py = 3;
		g.setColor(ColorUtil.resolve(Settings.textColor));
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
			if (bars[i].ratioAt(6) != 1.0F)
				return false;
			i = i + 1;
		}
		return true;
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
