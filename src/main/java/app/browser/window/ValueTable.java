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
import app.index.DataSource2;
import app.index.FileItem;
import app.cache.entries.EntryFilter;
import app.parse.Descriptor;

public class ValueTable extends BaseTable
{
    private DataSource2 source;

    private String[] prefixes;
    private String[] names;
    private String[] suffixes;
    private long[] values;
    private int[] keyXs, nameXs, suffixXs;
    private int valueWidth;

    private boolean compact, showSuffix;
    private int rowCount;
    private JPanel infoPanel;

    //--------------------------------------------------------------------------
    //  Creation and window closing
    //--------------------------------------------------------------------------

    public ValueTable(         // CONSTRUCTOR
        String parent_name,
        DataSource2 source)
    {
        super(parent_name, source.describeFlags());
        this.source = source;

        this.rowCount = source.size();
        if (this.rowCount > 10000)
            this.rowCount = 10000;
        count = this.rowCount;

        prefixes = new String[this.rowCount];
        names = new String[this.rowCount];
        suffixes = new String[this.rowCount];
        values = new long[this.rowCount];

        selected = new boolean[this.rowCount];
        lastIndex = -1;

        buildInfoPanel();
    }

    //--------------------------------------------------------------------------

    public int getFlags()
    {
        // Return bit value with capabilities of this window viewer class.

        return 3 |
            (infoPanel != null ? 512 : 0) |
            4 | 8 |
            (lastIndex >= 0 ? 256 : 0) |
            0x80;
    }

    //--------------------------------------------------------------------------

    public void onAttach(
        TreeHost host)
    {
        // Do inherited method.

        Check.require(this.host == null, xorText(""));
        this.host = host;

        this.compact = host.isShowingQualifiedNames();
        this.showSuffix = host.isShowingSignatures();

        if (infoPanel != null)
            this.host.addComponent(infoPanel);

        refreshRows();
        recomputeLayout();
        addMouseHandler();
    }

    //--------------------------------------------------------------------------

    public void onDetach(
        TreeHost host)
    {
        // Do inherited method.

        Check.require(this.host != null, xorText(""));

        if (infoPanel != null)
            this.host.removeComponent(infoPanel);

        this.host.setStatus(null);

        removeMouseHandler();
        this.host = null;
    }

    //--------------------------------------------------------------------------

    public void setShowQualifiedNames(
        boolean compact)
    {
        // Notify that compact mode has changed.

        Check.require(host != null, xorText(""));

        this.compact = compact;
        refreshRows();
        recomputeLayout();
        canvas.repaint();
    }

    //--------------------------------------------------------------------------

    public void setShowSignatures(
        boolean showSuffix)
    {
        // Notify that suffix mode has changed.

        Check.require(host != null, xorText(""));

        this.showSuffix = showSuffix;
        refreshRows();
        recomputeLayout();
        canvas.repaint();
    }

    //--------------------------------------------------------------------------

    public String exportText(
        String fname)
    {
        // Do inherited method.

        Check.require(host != null, xorText(""));

        PrintWriter txtFile;
        try
        {
            FileWriter fws = new FileWriter(fname);
            txtFile = new PrintWriter(fws);
        }
        catch (Exception ex)
        {
            return (xorText("") + fname);
        }

        for (int i = 0, limit = prefixes.length; i < limit; i++)
        {
            txtFile.print(Format.formatLong(values[i]));
            txtFile.print(" ");
            txtFile.println(prefixes[i] + names[i] + suffixes[i]);
        }

        txtFile.flush();
        txtFile.close();
        return null;
    }

    //--------------------------------------------------------------------------

    public String useSelection()
    {
        // Show descendants of currently selected object.

        Check.require(lastIndex >= 0, xorText(""));

        Descriptor o = source.entryAt(lastIndex);

        PanelUtils.showDescendants(
            o.getSignature(), o.getPath(false), o.getName());
        return null;
    }

    //--------------------------------------------------------------------------

    public String find()
    {
        // Do inherited method.

        Check.require(host != null, xorText(""));
        return PanelUtils.find(host, false);
    }

    //--------------------------------------------------------------------------

    public String findAll()
    {
        // Do inherited method.

        Check.require(host != null, xorText(""));
        return PanelUtils.find(host, true);
    }

    //--------------------------------------------------------------------------

    public String selectMatches(
        EntryFilter filter,
        boolean additive)
    {
        // Build selection list of objects satisfying specified filter.

        Check.require(host != null, xorText(""));

        int i, first_match = 0,
            n_matches = 0;

        for (i = 0; i < this.rowCount; i++)
            selected[i] = false;

        for (i = 0; i < this.rowCount; i++)
        {
            if (filter.matches(source.entryAt(i)))
            {
                selected[i] = true;
                n_matches++;

                if (n_matches == 1)
                    first_match = i;
            }
            else
                selected[i] = false;
            
            if (!additive && n_matches > 0)
                break;
        }

        if (n_matches > 0)
            canvas.scrollToRow(first_match);

        updateSelection();
        canvas.repaint();

        if (n_matches == 0)
            return (xorText("\u0062\u0068\u0051\u002d\u0013\u0058\u006f\u001e\u0024\u0056\u004a\u0068\u0004\u002e\u0012"));

        if (n_matches == 1)
            return (xorText("\u0063\u0069\u0014\u0060\u001b\u0049\u0073\u0019\u002f\u0012\u000c\u0061\u001e\u0035\u0018\u0048"));

        return (Integer.toString(n_matches).concat(xorText("\u000c\u006a\u0014\u0034\u001e\u0043\u0063\u0002\u0060\u0010\u0043\u0072\u001f\u0024")));
    }

    //--------------------------------------------------------------------------

    protected void handleMouse(
        int row,
        MouseEvent e)
    {
        // Handle left click on specified table row.

        boolean additive = e.isShiftDown();

        if (!additive)
            for (int i = 0; i < this.rowCount; i++)
                selected[i] = false;

        if (row < selected.length)
            selected[row] = true;

        updateSelection();
        canvas.repaint();
    }

    //--------------------------------------------------------------------------

    protected void handleSelect(
        int row)
    {
        // Handle double click on specified table row.

        if (source != null && source.hasDetails())
        {
            FileItem fi = source.buildDetails(row);
            new ItemDialog(host, fi).show(host.getFrame());
        }
    }

    //--------------------------------------------------------------------------
    //  Class utility functions
    //--------------------------------------------------------------------------

    private void refreshRows()
    {
        for (int i = 0; i < this.rowCount; i++)
        {
            Descriptor d = source.entryAt(i);

            String prefix_ = d.getEntry() == null ? "" : d.getEntry().getName(compact);
            if (!prefix_.equals(""))
                prefix_ += '.';

            prefixes[i] = prefix_;
            names[i] = d.getName();

            if (showSuffix)
                suffixes[i] = d.getSignature();
            else
                suffixes[i] = "";

            values[i] = source.weightAt(i);
        }
    }

    //--------------------------------------------------------------------------

    private void recomputeLayout()
    {
        metrics = canvas.getFontMetrics(BaseTable.plainFont);
        smallMetrics = canvas.getFontMetrics(BaseTable.smallFont);

        keyXs = new int[this.rowCount];
        nameXs = new int[this.rowCount];
        suffixXs = new int[this.rowCount];
        
        if (this.rowCount == 0)
            return;
        valueWidth = metrics.stringWidth(Long.toString(values[0]));
        keyXs[0] = valueWidth;

        minValue = maxValue = values[0];

        for (int i = 0; i < this.rowCount; i++)
        {
            if (values[i] < minValue)
                minValue = values[i];

            if (values[i] > maxValue)
                maxValue = values[i];

            int w = metrics.stringWidth(Long.toString(values[i]));
            keyXs[i] = w;

            if (w > valueWidth)
                valueWidth = w;
        }

        if (minValue > 0)
            minValue = 0;

        valueWidth += 4;

        int max = 0;

        for (int i = 0; i < this.rowCount; i++)
        {
            keyXs[i] = 8 + valueWidth - keyXs[i];

            int w = metrics.stringWidth(prefixes[i]);
            nameXs[i] = 8 + valueWidth + 3 + w;

            w += smallMetrics.stringWidth(names[i]);
            suffixXs[i] = 8 + valueWidth + 3 + w;

            w += metrics.stringWidth(suffixes[i]);

            if (w > max)
                max = w;
        }

        contentHeight = 3 + this.rowCount * 16;
        contentWidth = 8 + valueWidth + 3 + max;

        canvas.updatePreferredSize();
    }

    //--------------------------------------------------------------------------
    //  Overrides of inherited methods
    //--------------------------------------------------------------------------

    protected void paint(
        Graphics g)
    {
        // Paint this table.

        if (values == null || this.rowCount == 0)
            return;

        Rectangle cRect = g.getClipBounds();

        int top = (cRect.y - 3) / 16;
        int btm = (cRect.y + cRect.height - 3) / 16 + 1;

        if (btm > this.rowCount)
            btm = this.rowCount;

        long deltaY = maxValue - minValue;

        if (deltaY < 1)
            deltaY = 1;

        int bPixels = width - 16;

        if (bPixels < 0)
            bPixels = 0;

        int zero__ = -(int)(minValue * bPixels / deltaY);

        g.setColor(BaseTable.barColor);

        int i = top;

        while (i < btm)
        {
            int y = 3 + i * 16;

            if (selected[i])
            {
                g.setColor(BaseTable.selectionColor);
                g.fillRect(1, y - 1, width - 2, 15);
                g.setColor(BaseTable.barColor);
            }

            if (values[i] > 0)
            {
                int x = (int)((values[i] - minValue) * bPixels / deltaY);

                if (x < zero__)
                    x = zero__;

                if (x > zero__)
                    g.fillRect(8 + zero__, y, x - zero__, 13);
            }
            else
            {
                int x = (int)((values[i] - minValue) * bPixels / deltaY);

                if (x > zero__)
                    x = zero__;

                if (x < zero__)
                    g.fillRect(8 + x, y, zero__ - x, 13);
            }

            i++;
        }

        g.setColor(Colors.colorFor(BLACK));

        g.setFont(BaseTable.plainFont);

        for (i = top; i < btm; i++)
        {
            int y = 3 + i * 16;

            g.drawString(Long.toString(values[i]),
                keyXs[i], y + 13 - 2);

            g.drawString(prefixes[i], 8 + valueWidth + 3, y + 13 - 2);

            g.setFont(BaseTable.smallFont);
            g.drawString(names[i], nameXs[i], y + 13 - 2);
            g.setFont(BaseTable.plainFont);
            g.drawString(suffixes[i], suffixXs[i], y + 13 - 2);
        }
    }
    
    //--------------------------------------------------------------------------

    private void buildInfoPanel()
    {
        // Build info panel shown above table.

        if (source.hasDetails())
        {
            JPanel iPanel = new JPanel();
            JLabel iLabel = new JLabel(xorText("") +
                source.getDetailsHint());

            iPanel.add(iLabel);
            infoPanel = iPanel;
        }
    }

    //--------------------------------------------------------------------------
    
    private static String xorText(
        String s)
    {
        char[] xorBin = s.toCharArray();

        for (int i = 0, limit = xorBin.length; i < limit; i++)
        {
            int xorKey = 118;

            switch (i % 5)
            {
                case 0:
                    xorKey = 44;
                    break;
                case 1:
                    xorKey = 7;
                    break;
                case 2:
                    xorKey = 113;
                    break;
                case 3:
                    xorKey = 64;
                    break;
            }

            xorBin[i] ^= xorKey;
        }

        return new String(xorBin);
    }
}

//##############################################################################
