package app.browser.window;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.Check;
import app.browser.Format;
import app.data.model.DataSource2;
import app.data.model.FileItem;
import app.filter.EntryFilter;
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

    //--------------------------------------------------------------------------
    //  Creation and window closing
    //--------------------------------------------------------------------------

    public ValueTable(         // CONSTRUCTOR
        String parent_name,
        DataSource2 source)
    {
        super(parent_name, source.title());
        this.source = source;

        this.rowCount = source.size();
        if (this.rowCount > 10000)
            this.rowCount = 10000;

        prefixes = new String[this.rowCount];
        names = new String[this.rowCount];
        suffixes = new String[this.rowCount];
        values = new long[this.rowCount];

        selected = new boolean[this.rowCount];
        currentRow = -1;

        buildInfoPanel();
    }

    //--------------------------------------------------------------------------

    public int capabilities()
    {
        // Return bit value with capabilities of this window viewer class.

        return 3 |
            (infoPanel != null ? 512 : 0) |
            4 | 8 |
            (currentRow >= 0 ? 256 : 0) |
            0x80;
    }

    //--------------------------------------------------------------------------

    public void attach(
        TreeHost host)
    {
        // Do inherited method.

        Check.require(this.host == null, xorText(""));
        this.host = host;

        this.compact = host.isCompact();
        this.showSuffix = host.showsSuffix();

        if (infoPanel != null)
            this.host.addInfoPanel(infoPanel);

        refreshRows();
        recomputeLayout();
        attached();
    }

    //--------------------------------------------------------------------------

    public void detach(
        TreeHost host)
    {
        // Do inherited method.

        Check.require(this.host != null, xorText(""));

        if (infoPanel != null)
            this.host.removeInfoPanel(infoPanel);

        this.host.setDetail(null);

        detached();
        this.host = null;
    }

    //--------------------------------------------------------------------------

    public void setCompact(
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

    public void setShowSuffix(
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

    public String saveText(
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
            txtFile.print(Format.formatValue(values[i]));
            txtFile.print(" ");
            txtFile.println(prefixes[i] + names[i] + suffixes[i]);
        }

        txtFile.flush();
        txtFile.close();
        return null;
    }

    //--------------------------------------------------------------------------

    public String showDescendants()
    {
        // Show descendants of currently selected object.

        Check.require(currentRow >= 0, xorText(""));

        Descriptor o = source.descriptor(currentRow);

        PanelUtils.showDescendants(
            o.id(), o.prefix(false), o.name());
        return null;
    }

    //--------------------------------------------------------------------------

    public String printView()
    {
        // Do inherited method.

        Check.require(host != null, xorText(""));
        return PanelUtils.printView(host);
    }

    //--------------------------------------------------------------------------

    public String exportView()
    {
        // Do inherited method.

        Check.require(host != null, xorText(""));
        return PanelUtils.exportView(host);
    }

    //--------------------------------------------------------------------------

    public String select(
        EntryFilter filter,
        boolean additive)
    {
        // Build selection list of objects satisfying specified filter.

        Check.require(host != null, xorText(""));

        int i, first_match = 0,
            n_matches = 0;

        for (i = 0; i < this.rowCount; i++)
        {
            if (filter.accepts(source.descriptor(i)))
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

        selectionChanged();
        canvas.repaint();

        if (n_matches == 0)
            return (xorText(""));

        if (n_matches == 1)
            return (xorText(""));

        return (Integer.toString(n_matches).concat(xorText("")));
    }

    //--------------------------------------------------------------------------

    protected void rowClicked(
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

        selectionChanged();
        canvas.repaint();
    }

    //--------------------------------------------------------------------------

    protected void rowDoubleClicked(
        int row)
    {
        // Handle double click on specified table row.

        if (source != null && source.hasFile())
        {
            FileItem fi = source.fileItem(row);
            new ItemDialog(host, fi).showFor(host.frame());
        }
    }

    //--------------------------------------------------------------------------
    //  Class utility functions
    //--------------------------------------------------------------------------

    private void refreshRows()
    {
        for (int i = 0; i < this.rowCount; i++)
        {
            Descriptor d = source.descriptor(i);

            String prefix_ = d.prefix(compact);
            if (!prefix_.equals(""))
                prefix_ += '.';

            prefixes[i] = prefix_;
            names[i] = d.name();

            if (showSuffix)
                suffixes[i] = d.suffix(compact);
            else
                suffixes[i] = "";

            values[i] = source.value(i);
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

        canvas.updateSize();
    }

    //--------------------------------------------------------------------------
    //  Overrides of inherited methods
    //--------------------------------------------------------------------------

    protected void paintTable(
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

        int bPixels = viewWidth - 16;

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
                g.fillRect(1, y - 1, viewWidth - 2, 15);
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

        g.setColor(Colors.get(Settings.textColor));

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

        if (source.hasFile())
        {
            JPanel iPanel = new JPanel();
            JLabel iLabel = new JLabel(xorText("") +
                source.fileName());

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
