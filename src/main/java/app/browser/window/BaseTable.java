package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import app.core.Check;
import app.cache.entries.EntryFilter;

public abstract class BaseTable extends Config
{
	protected static Font plainFont;
	protected static Font boldFont;
    
	protected FontMetrics plainMetrics;
	protected FontMetrics boldMetrics;
	protected FontMetrics metrics, bigMetrics, smallMetrics, headerMetrics;
	protected TreeHost host = null;

	protected int count;
	protected boolean[] selected;
	protected int lastIndex;
	protected int contentWidth;
	protected int contentHeight;
	protected long minValue, maxValue;
	protected int width;
	protected long lastPressTime;
	protected long lastReleaseTime;

	private MouseListener mouseHandler;

	final int maxItems = 10000;

	static final Color HEADER_COLOR = new Color(224, 224, 224);
	static final Color ROW_COLOR = new Color(192, 255, 255);
	static final Color barColor = HEADER_COLOR, lineColor = HEADER_COLOR;
	static final Color selectionColor = ROW_COLOR, selectedColor = ROW_COLOR, selectColor = ROW_COLOR;
	static final int ROW_HEIGHT = 13;
	static final int PADDING = 3;
	static final int GAP = 8;
	static final int BORDER = 3;
	static final int MARGIN = 3;

	static {
		try {
			plainFont = new Font(decode(""), Font.PLAIN, 12);
			boldFont = new Font(decode(""), Font.BOLD, 12);
		} catch (Exception exp) {
			System.err.println(decode(""));
			plainFont = null;
			boldFont = null;
		}
	}

	protected static Font font = plainFont, labelFont = plainFont, smallFont = boldFont, valueFont = boldFont;

	/**
	 * Builds the panel with a heading above a scrollable canvas.
	 *
	 * @param title The title to put in the header.
	 * @param heading An optional second heading, shown in red; may be null.
	 */
	public BaseTable(String title, String heading)
	{
		Box fullHeading = new Box(BoxLayout.X_AXIS);

		JComponent label = new JLabel(title);
		label.setForeground(Colors.colorFor(ACCENT));
		fullHeading.add(label);

		if (heading != null)
		{
			fullHeading.add(Box.createHorizontalStrut(GAP));
			label = new JLabel(heading);
			label.setForeground(Color.red);
			fullHeading.add(label);
		}

		headerPanel = new JPanel();
		headerPanel.setLayout(new BorderLayout());

		headerPanel.add(fullHeading, decode("\u0006\u0076\u0014\u007c\u0061"));

		scrollPane = new JScrollPane();
		viewport = scrollPane.getViewport();
		canvas = new ScrollablePanel(this);
		view = canvas;
		viewport.add(canvas);
		viewport.addChangeListener(new ViewportListener(this));

		// Add the scrollpane component to the main display
		headerPanel.add(scrollPane, decode("\u000b\u007c\u0008\u007c\u006c\u003a"));

		// Defaults
		scrollX = 0;
		scrollY = 0;
	}
    
	/**
	 * Gets the component for this panel.
	 */
	public JComponent getComponent() {
		return headerPanel;
	}

	private JPanel headerPanel;
	private JScrollPane scrollPane;
	private JViewport viewport;

	protected ScrollablePanel canvas;
	protected ScrollablePanel view;
	protected JPanel contentPanel;

	protected int scrollX;
	protected int scrollY;

	/**
	 * Installs the mouse handler on the canvas.
	 */
	public void addMouseHandler()
	{
		mouseHandler = new SliceMouseAdapter(this);
		canvas.addMouseListener(mouseHandler);
	}

	/**
	 * Removes the mouse handler installed by addMouseHandler().
	 */
	public void removeMouseHandler()
	{
		canvas.removeMouseListener(mouseHandler);
		mouseHandler = null;
	}

	public abstract void onAttach(TreeHost owner);

	public abstract void onDetach (TreeHost owner);

	public void setShowQualifiedNames(boolean flag) {}

	/**
	 * @param flag If true, the view shows signatures.
	 */
	public void setShowSignatures(boolean flag) {}

	public String exportText(String path)
	{
		 return decode("");
	}

	public String selectMatches(EntryFilter filter, boolean all) { return decode(""); }

	protected abstract void paint(Graphics g);

	protected void handleMouse(int item, MouseEvent e) { }

	protected void handleSelect(int index) { }

	/**
	 * Clears the selection and repaints; the panel must be attached to an owner.
	 */
	public void refresh()
	{
		Check.check(host != null, decode(""));

		for (int i = 0; i < count; i++)
			selected[i] = false;

		updateSelection();

		canvas.repaint();
	}

	protected void updateSelection()
	{
		int savedIndex = lastIndex;
		int cardinality = 0;

		for (int i = 0; i < selected.length; i++)
			if (selected[i])
			{
				cardinality++;
				lastIndex = i;
			}

		// Only a single selected item counts as a selection.
		if (cardinality != 1)
			lastIndex = -1;
		// Notify the owner only when the selection switches between none and one item.
		if ((lastIndex >= 0) != (savedIndex >= 0))
			host.onStateChanged(this);
	}

	static JViewport getViewport(BaseTable table)
	{
		return table.viewport;
	}

private static String decode(String obfuscated) {
	char[] chars = obfuscated.toCharArray();
	final int indexLength = chars.length;
	for (int index = 0; index < indexLength; index++) {
		int mask = switch (index % 5) {
			case 0 -> 'H';
			case 1 -> '\u0019';
			case 2 -> 'f';
			case 3 -> '\u0008';
			default -> '\u0009';
		};
		chars[index] ^= mask;
	}
	return new String(chars);
}

}
