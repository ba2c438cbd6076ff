package app.browser.window;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.core.Check;
import app.ui.Format;
import app.index.FileItem;
import app.index.FileSource;
import app.cache.entries.EntryFilter;
import app.parse.FileEntry;

/**
 * A list view showing the entries of a {@link FileSource} together
 * with their sizes, drawn as bars.
 *
 */
public class FileListView 
extends BaseTable {
    /** The width of the size column. */
    private int        numberWidth;

    /** The current data source. */
    private FileSource source;
    
    /** Folder names. */
    private String [] dirNames;

    /** File labels. */
    private String [] fileNames;

    /** Sizes. */
    private long [] sizes;

    /** X positions of sizes. */
    private int [] sizeX;

    /** X positions of file names. */
    private int [] nameX;

    /** If true, prefix each label with its folder name. */
    private boolean showFolders;

    /** Panel with the hint shown beside the list, or null. */
    private JPanel headerPanel;

    /** Smallest and largest size, the smallest at most zero. */
    private long minSize, maxSize;
    
    //######################################################################
    //# Constructor
    //######################################################################

    public FileListView(final String key,
                        final FileSource source)
    {
	super(key, source.describeFlags());
	this.source = source;
	this.count = source.size();
	if (this.count > 10000) {
	    this.count = 10000;
	}

	this.dirNames   = new String [this.count];
	this.fileNames  = new String [this.count];
	this.sizes      = new long [this.count];
	this.selected   = new boolean [this.count];
	this.lastIndex  = -1;
	buildHeader();
    }
    
    /** Flags for the actions this view supports. */
    public int getFlags() {
        int mask = 1;
        mask |= ((this.headerPanel == null) ? (0) : (512));
        mask |= 4;
        mask |= 0x20;
        mask |= ((this.lastIndex < 0) ? (0) : (256));
        mask |= 0x80;
        return mask;
    }

    public void onAttach(final TreeHost host) {
        this.host = host;
	this.showFolders = host.isShowingQualifiedNames();
	if (this.headerPanel != null) {
	    this.host.addComponent(this.headerPanel);
	}
	rebuildNames();
	computeLayout();
	addMouseHandler();
    }
    
    public void onDetach(final TreeHost host) {
        this.host.setStatus(null);
        removeMouseHandler();
        if (this.headerPanel != null) {
            this.host.removeComponent(this.headerPanel);
        }
        this.host = null;
    }

    //######################################################################
    //# Configuration
    //######################################################################

    public void setShowQualifiedNames(final boolean showFolders) {
        this.showFolders = showFolders;
	rebuildNames();
	computeLayout();
	this.view.repaint();
    }
    
    public String exportText(final String fileName) {
        PrintWriter writer;
        try {
            final FileWriter fileWriter = new FileWriter(fileName);
            writer = new PrintWriter(fileWriter);
        }
	catch (final Exception exception) {
	    return decode("") + fileName;
	}
	final int nfiles = this.dirNames.length;
	for (int i = 0; i < nfiles; i++) {
	    writer.print(Format.formatLong(this.sizes[i]));
	    writer.print(" ");
	    writer.println(this.dirNames[i] + this.fileNames[i]);
	}
	writer.flush();
	writer.close();
	return null;
    }

    public String useSelection() {
        Check.require(this.lastIndex >= 0, decode(""));
	final FileEntry entry = this.source.entryAt(this.lastIndex);
	PanelUtils.copy(entry.getName(), entry.getPath(false));
	return null;
    }

    public String find() {
        Check.require(this.host != null, decode(""));
	return PanelUtils.find(this.host, false);
    }

    public String findAll() {
        Check.require(this.host != null, decode(""));
	return PanelUtils.find(this.host, true);
    }

    public String selectMatches(final EntryFilter filter,
                         final boolean focus)
    {
        Check.require(this.host != null, decode(""));
	int ncount = 0;
	int select = -1;
	int i = 0;

	for (; i < this.count; i++) {
	    this.selected[i] = false;
	}
	i = 0;

	for (; i < this.count; i++) {
	    if (filter.matches(this.source.entryAt(i))) {
		this.selected[i] = true;
		if (ncount++ == 0) {
		    select = i;
		}
		if (!focus) {
		    break;
		}
	    }
	}

	if (ncount > 0) {
	    this.view.scrollToRow(select);
	}
	updateSelection();
	this.view.repaint();

	if (ncount == 0) {
	    return decode("\u0048\u0029\u0041\u0049\u002a\u0067\u0035\u0012\n\u0020\u0069\u0033\u000f\u004e");
	}
	if (ncount == 1) {
	    return decode("\u0049\u0028\u0004\n\u0025\u006a\u0027\u0012\u0059\u0066\u0060\u0029\u0014\u0044\"");
	}
	return Integer.toString(ncount) + decode("\u0026\u0025\r\u004b\u0035\u0075\u0023\u0012\n\u0020\u0069\u0033\u000f\u004e");
    }

    //######################################################################
    //# Events
    //######################################################################

    protected void handleMouse(final int row,
                              final MouseEvent event)
    {
	if (!event.isShiftDown()) {
	    for (int i = 0; i < this.count; i++) {
		this.selected[i] = false;
	    }
	}
	if (row < this.selected.length) {
	    this.selected[row] = true;
	}
	updateSelection();
	this.view.repaint();
    }

    protected void handleSelect(final int row) {
	if (this.source == null) {
	    return;
	}
	if (!this.source.hasDetails()) {
	    return;
	}
	final FileItem item = this.source.buildDetails(row);
	if (item == null) {
	    return;
	}
	new ItemDialog(this.host, item).show(this.host.getFrame());
    }

    //######################################################################
    //# Layout
    //######################################################################

    private void rebuildNames() {
        for (int i = 0; i < this.count; i++) {
	    final FileEntry entry = this.source.entryAt(i);

	    if (this.showFolders) {
		this.dirNames[i] = entry.getPath(false);
		if (this.dirNames[i] == null || this.dirNames[i].length() == 0) {
		    this.dirNames[i] = "";
		}
		else {
		    this.dirNames[i] = this.dirNames[i] + '.';
		}
	    }
	    else {
		this.dirNames[i] = "";
	    }

	    this.fileNames[i] = entry.getName();
	    this.sizes[i] = this.source.weightAt(i);
	}
    }
    
    private void computeLayout() {
        this.metrics = this.view.getFontMetrics(BaseTable.font);
	this.headerMetrics = this.view.getFontMetrics(BaseTable.smallFont);
	
	if (this.count == 0) {
	    return;
	}
	this.numberWidth = this.metrics.stringWidth(
	    Long.toString(this.sizes[0]))
	    + 4;

	this.sizeX = new int [this.count];
	this.nameX = new int [this.count];

	int maxwide = 0;

	this.minSize = this.sizes[0];
	this.maxSize = this.sizes[0];
	for (int i = 0; i < this.count; i++) {
	    if (this.sizes[i] < this.minSize) {
		this.minSize = this.sizes[i];
	    }
	    if (this.sizes[i] > this.maxSize) {
		this.maxSize = this.sizes[i];
	    }
	    final int swide = this.metrics.stringWidth(Long.toString(this.sizes[i]));
	    this.sizeX[i] = (8 + this.numberWidth) - swide;
	    int width = this.metrics.stringWidth(this.dirNames[i]);
	    this.nameX[i] = 8 + this.numberWidth + 3 + width;
	    width += this.headerMetrics.stringWidth(this.fileNames[i]);

	    if (width > maxwide) {
		maxwide = width;
	    }
	}

	// bars always start from zero or below
	if (this.minSize > 0) {
	    this.minSize = 0;
	}

	this.contentHeight = 3 + this.count * 16;
	this.contentWidth = 8 + this.numberWidth + 3 + maxwide;
	this.view.updatePreferredSize();
    }

    //######################################################################
    //# Drawing
    //######################################################################

    protected void paint(final Graphics g) {
        if (this.sizes == null) {
            return;
        }
        if (this.count == 0) {
            return;
        }

	final Rectangle area = g.getClipBounds();
	int first = (area.y - 3) / 16;
	int last = (area.y + area.height - 3) / 16 + 1;
	if (last > this.count) {
	    last = this.count;
	}

	long range = this.maxSize - this.minSize;
	if (range < 1) {
	    range = 1;
	}

	int barwide = this.width - 16;
	if (barwide < 0) {
	    barwide = 0;
	}
	final int xzero = -(int) (this.minSize * barwide / range);

	g.setColor(BaseTable.lineColor);

	for (int i = first; i < last; i++) {
	    final int ypos = 3 + i * 16;

	    if (this.selected[i]) {
		g.setColor(BaseTable.selectColor);
		g.fillRect(1, ypos - 1, this.width - 2, 15);
		g.setColor(BaseTable.lineColor);
	    }

	    final int bx = (int) (((this.sizes[i] - this.minSize) * barwide) / range);
	    if (this.sizes[i] > 0) {
		if (bx > xzero) {
		    g.fillRect(8 + xzero, ypos, bx - xzero, 13);
		}
	    }
	    else {
		if (bx < xzero) {
		    g.fillRect(8 + bx, ypos, xzero - bx, 13);
		}
	    }
	}

	g.setColor(Colors.colorFor(Config.BLACK));
	g.setFont(BaseTable.font);

	for (int i = first; i < last; i++) {
	    final int ytext = 3 + i * 16 + 13 - 2;

	    g.drawString(Long.toString(this.sizes[i]), 
		this.sizeX[i], ytext);
	    g.drawString(this.dirNames[i], 
		8 + this.numberWidth + 3, ytext);
	    g.setFont(BaseTable.smallFont);
	    g.drawString(this.fileNames[i], 
		this.nameX[i], ytext);
	    g.setFont(BaseTable.font);
	}
    }
    
    //######################################################################
    //# Utility
    //######################################################################

    private void buildHeader() {
        if (!this.source.hasDetails()) {
            return;
        }
        final JPanel panel = new JPanel();
        panel.add(new JLabel(decode("") + this.source.getDetailsHint()));
        this.headerPanel = panel;
    }

    /** Reverses the XOR masking applied to string literals. */
    private static String decode(final String text) {
        final char [] data = text.toCharArray();
        final int dlen = data.length;
        for (int i = 0; i < dlen; i++) {
            switch (i % 5) {
                case 0:
                    data[i] = (char) (data[i] ^ 6);
                    break;
                    
                case 1:
                    data[i] = (char) (data[i] ^ 70);
                    break;
                    
                case 2:
                    data[i] = (char) (data[i] ^ 97);
                    break;
                    
                case 3:
                    data[i] = (char) (data[i] ^ 42);
                    break;
                    
                default:
                    data[i] = (char) (data[i] ^ 70);
            }
        }
        return new String(data);
    }
} /* FileListView */
