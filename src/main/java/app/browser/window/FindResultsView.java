package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.core.Check;
import app.cache.entries.EntryFilter;
import app.index.ItemSource;
import app.index.TreeItem;
import app.parse.Descriptor;

// Shows the results of a search as a tree of ResultNodes, together with
// a menu (and optionally a toolbar button) for working with the marked entries.
public class FindResultsView extends Config {
    private JPanel panel;           // top-level panel, returned by getPanel
    private JLabel headerLabel;
    private JPanel footerPanel;
    private JSlider slider;
    private JScrollPane scrollPane; // scroll pane holding the tree
    private JViewport viewport;     // viewport for the scroll pane
    private JTree tree;             // tree view of the results
    private DefaultTreeModel treeModel;     // model for the tree view
    private ResultNode rootNode;    // root node of the tree view
    private JMenu menu;
    private JMenuItem showMarkedItem;     // enabled while entries are marked
    private JMenuItem showAllItem;

    private JButton iconButton;
    private static ImageIcon navIcon;
    static {
        try {
            navIcon = new ImageIcon(ClassLoader.getSystemResource(decryptString("\u0036\u0057\u0063\u0052\u0079\u0070\u0057\u0079\u0048\u0065\u0039\u0052\"\u004c\u0064\u0038")));
        }
        catch (NullPointerException ex) {
            navIcon = null;
        }
    }

    private static boolean expandAll = false;
    private static long defaultDelay = 50;
    private TreeHost host;
    private JLabel valueLabel;
    private HostListener listener;
    private long lastValue;
    private long delay;
    private boolean canEdit;
    private boolean canView;
    private int selectedIndex;
    private TreeItem [] items;
    private TreeItem [] filteredItems;
    private TreeItem [] allItems;
    private boolean compact;

    static {
        try {
            labelFont = new Font (decryptString ("") , Font.PLAIN , 12);
        }
        catch (Exception ex) {
        }
    }
    protected static Font labelFont;

    protected static ImageIcon collapsedIcon;
    protected static ImageIcon expandedIcon;

    static {
        try {
            collapsedIcon = new ImageIcon (ClassLoader.getSystemResource (decryptString("\u0036\u0057\u0063\u0052\u0079\u0070\u0057\u0063\u0050\u0066\u003e\u0044\u007f\u0059\u006e\u0071\u0044\u0062\u005b")));
            expandedIcon = new ImageIcon (ClassLoader.getSystemResource (decryptString("\u0036\u0057\u0063\u0052\u0079\u0070\u0051\u0074\u004c\u006b\u0031\u0050\u0069\u0058\u0024\u002f\u005a\u006b")));
        }
        catch (Exception ex) {
            System.out.println (decryptString ("") + ex);
        }
    }

    protected static Integer blue = new Integer (255);
    protected static Integer gray = new Integer (7829367);
    protected static Integer darkGray = new Integer (5577354);
    protected static Integer black = new Integer (0);
    protected static Integer lightCyan = new Integer (12648447);

    private static String [] labels = {
        decryptString (""),
        decryptString ("") };

    private static String [] messages = {
        decryptString (""),
        decryptString ("") };

    // When "compact" is true the first menu action is disabled and no toolbar button is made.
    public FindResultsView (String headerTitle , ItemSource itemSource , boolean isCompact) {
        String tailDesc = itemSource.describeFlags ();
        compact = isCompact;
        delay = compact ? 0L : defaultDelay;
        selectedIndex = -1;
        valueLabel = new JLabel (decryptString("\u0017\u005d\u0068\u0059\u002a\u003d\u0051\u0060\u0053\u007d\u0065\u0014") + delay);
        valueLabel.setForeground (Color.black);
        Box box = new Box (BoxLayout.X_AXIS);
        JLabel label = new JLabel (headerTitle);
        label.setForeground (Colors.colorFor (ACCENT));
        box.add (label);
        if (tailDesc != null) {
            box.add (Box.createHorizontalStrut (8));
            label = new JLabel (tailDesc);
            label.setForeground (Color.red);
            box.add (label);
        }
        panel = new JPanel ();
        panel.setLayout (new BorderLayout ());
        panel.add (box , decryptString("\u0011\u005b\u007e\u0048\u0062"));
        scrollPane = new JScrollPane ();
        viewport = scrollPane.getViewport ();
        items = itemSource.getEntries ();
        filteredItems = itemSource.getRoots ();
        allItems = filteredItems;
        tree = new JTree ();
        rebuildTree ();
        tree.setCellRenderer (new NodeRenderer (this));
        tree.setRootVisible (false);
        tree.setShowsRootHandles (true);
        BasicTreeUI treeUI = new CustomTreeUI (this);
        treeUI.setCollapsedIcon (collapsedIcon);
        tree.setUI (treeUI);
        tree.addMouseListener (new ClickHandler (this));
        viewport.add (tree);
        panel.add (scrollPane , decryptString("\u001c\u0051\u0062\u0048\u006f\u002d"));
        menu = new JMenu (decryptString("\u001c\u0055\u0060\u0050\u002a\u002b\u0046\u0069\u0059"));
        JMenuItem menuItem = new JMenuItem (decryptString("\u000b\\\u007e\u0059\u0079\u0037\u005b\u0060\u0058\u0024\u0071\u001a"));
        AbstractAction action = new ExpandAllAction (this);
        action.setEnabled (!compact);
        menuItem.addActionListener (action);
        menuItem.setEnabled (action.isEnabled ());
        menu.add (menuItem);
        menuItem = new JMenuItem (decryptString("\u000c\\\u0063\u004b\u002a\u0030\u005a\u0060\u0045\u002a\u0032\u0055\u007e\u0057\u006f\u003b"));
        menuItem.addActionListener (new PrevMatchAction (this));
        menuItem.setEnabled (false);
        menu.add (menuItem);
        showMarkedItem = menuItem;
        menuItem = new JMenuItem (decryptString("\u000c\\\u0063\u004b\u002a\u003e\u0058\u0060"));
        menuItem.addActionListener (new NextMatchAction (this));
        menuItem.setEnabled (false);
        menu.add (menuItem);
        showAllItem = menuItem;
        menuItem = new JMenuItem (decryptString("\n\u005a\u0061\u005d\u0078\u0034\u0014\u006d\u0050\u0066"));
        AbstractAction copyAction = new CopyAction (this);
        menuItem.addActionListener (copyAction);
        menuItem.setEnabled (copyAction.isEnabled ());
        menu.add (menuItem);
        if (navIcon != null) {
            if (! this.compact) {
                iconButton = new JButton (navIcon);
                iconButton.addActionListener (action);
                iconButton.setToolTipText (decryptString("\u000b\\\u007e\u0059\u0079\u0037\u005b\u0060\u0058"));
                return;
            }
        }

        this.iconButton = null;
    }

    private void rebuildTree () {
        rootNode = new ResultNode (this);
        treeModel = new DefaultTreeModel (rootNode);
        tree.setModel (treeModel);
        applyDelay (delay);
    }

    public int getFlags () {
        return 0x20b | (selectedIndex >= 0 ? 256 : 0) | 0x80;
    }

    public void onAttach (TreeHost host) {
        Check.isTrue (this.host == null , decryptString (""));
        host.addMenu (menu);
        if (iconButton != null)
            host.addButton (iconButton);
        this.host = host;
        canEdit = host.isShowingQualifiedNames ();
        canView = host.isShowingSignatures ();
        listener = new HostListener (this);
        this.host.addComponent (listener);
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public JComponent getComponent () {
        Check.isTrue (host != null , decryptString (""));
        return panel;
    }

    public void setShowQualifiedNames (boolean value) {
        Check.isTrue (host != null , decryptString (""));
        canEdit = value;
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public void setShowSignatures (boolean value) {
        Check.isTrue (host != null , decryptString (""));
        canView = value;
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public void refresh () {
        Check.isTrue (host != null , decryptString (""));
        clearMarks ();
        tree.repaint ();
    }

    public String useSelection () {
        Check.isTrue (selectedIndex >= 0 , decryptString (""));
        Descriptor entry = items [selectedIndex].getSource ();
        PanelUtils.copy (entry.getName () , entry.getPath (false) , entry.getSignature ());
        return null;
    }

    public String find () {
        Check.isTrue (host != null , decryptString (""));
        return PanelUtils.find (host, false);
    }

    public String findAll () {
        Check.isTrue (host != null , decryptString (""));
        return PanelUtils.find (host, true);
    }

    // Marks the entries accepted by the filter and expands the tree to show them.
    // Unless all is true, the scan stops at the first match that has a tree node.
    public String selectMatches (EntryFilter includeFilter , boolean all) {
        Check.isTrue (host != null , decryptString (""));
        refresh ();
        clearNodes ();
        int matchCount = 0;
        int niceMatchCount = 0;
        for (int i = 0; i < items.length; i++) {
            if (includeFilter.matches (items [i].getSource ())) {
                items [i].marked = true;
                matchCount++;
                ResultNode node = (ResultNode) items [i].payload;
                if (node != null) {
                    niceMatchCount++;
                    if (!all)
                        break;
                }
            }
        }

        // many matches in a large list: ask before expanding them
        if (niceMatchCount > 40 && items.length > 1000) {
            if (!confirmContinue (matchCount , niceMatchCount)) {
                refresh ();
                return null;
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items [i].marked) {
                ResultNode node = (ResultNode) items [i].payload;
                if (node != null) {
                    TreeNode [] path = treeModel.getPathToRoot (node.getParent ());
                    tree.expandPath (new TreePath (path));
                }
            }
        }

        if (niceMatchCount > 0) {
            int minRow = Integer.MAX_VALUE;
            for (int i = 0; i < items.length; i++) {
                TreeItem item = items [i];
                if (item.marked) {
                    ResultNode node = (ResultNode) items [i].payload;
                    if (node != null) {
                        TreeNode [] path = treeModel.getPathToRoot (node);
                        TreePath treePath = new TreePath (path);
                        int row = tree.getRowForPath (treePath);
                        if (row < minRow) {
                            minRow = row;
                        }
                    }
                }
            }

            tree.scrollRowToVisible (minRow);
            updateMenuItems ();
        }

        if (matchCount == 0)
            return decryptString("\u0011\u005b\u002c\u0051\u006f\u002b\\\u0063\u0058\u002a\u0039\u005b\u0079\u0052\u006e");
        String message = matchCount == 1 ? decryptString("\u0010\u005a\u0069\u001c\u0067\u003a\u0040\u0064\u0053\u006e\u007f\u0052\u0063\u0049\u0064\u003b") : (Integer.toString (matchCount) + decryptString("\u007f\u0059\u0069\u0048\u0062\u0030\u0050\u007f\u001c\u006c\u0030\u0041\u0062\u0058"));
        if (niceMatchCount < matchCount)
            return message + decryptString("\u007f\u001c") + niceMatchCount + decryptString("\u007f\u005d\u0062\u001c\u007e\u0037\u0051\u002c\u0048\u0078\u003a\u0051\u0025");
        return message;
    }

    private boolean confirmContinue (int matchCount , int niceMatchCount) {
        String [] options = {
            decryptString("\u0012\u0055\u007e\u0057\u002a\u002b\\\u0069\u0051") ,
            decryptString("\u001c\u0055\u0062\u005f\u006f\u0033") };
        JLabel [] labels = {
            new JLabel (decryptString("") + matchCount + decryptString("\u007f\u0059\u0069\u0048\u0062\u0030\u0050\u007f\u001c\u006c\u0030\u0041\u0062\u0058\u0026\u007f") + niceMatchCount + decryptString("\u007f\u005d\u0062\u001c\u007e\u0037\u0051\u002c\u0048\u0078\u003a\u0051\"\u001c\u0047\u003e\u0046\u0067\u001c\u007e\u0037\u0051\u0061\u001c\u006b\u0033\u0058\u0033") ,
                        SwingConstants.CENTER) ,
            new JLabel (decryptString ("") ,
                        SwingConstants.CENTER) ,
            new JLabel (decryptString ("") ,
                        SwingConstants.CENTER) };
        int option = JOptionPane.showOptionDialog (host.getFrame () , labels ,
                                                   decryptString("\u0019\u005d\u0062\u0058") , JOptionPane.DEFAULT_OPTION ,
                                                   JOptionPane.PLAIN_MESSAGE , null , options , options [1]);
        return (option == JOptionPane.YES_OPTION);
    }

    public void onDetach (TreeHost aHost) {
        Check.isTrue (host != null && aHost == host , decryptString (""));
        if (iconButton != null)
            host.removeButton (iconButton);
        host.removeComponent (listener);
        listener = null;
        host.removeMenu (menu);
        host = null;
    }

    private void clearNodes () {
        for (int i = 0; i < items.length; i++) {
            items [i].visiting = false;
            items [i].payload = null;
        }

        if (compact) {
            ResultNode.propagateCutoffOf (rootNode , 0L);
            return;
        }
        ResultNode.markAccessedOf (rootNode , Long.MAX_VALUE);
    }

    private void applyDelay (long delay) {
        rootNode.updateRange (delay);
        lastValue = delay;
    }

    private void clearMarks () {
        for (int i = 0; i < items.length; i++)
            items [i].marked = false;
        updateMenuItems ();
    }

    private void updateMenuItems () {
        int oldSelectedIndex = selectedIndex;
        int selCount = 0;
        for (int i = 0; i < items.length; i++) {
            boolean selected = items [i].marked;
            if (selected) {
                selCount++;
                selectedIndex = i;
            }
        }

        if (selCount == 0) {
            selectedIndex = -1;
            showMarkedItem.setEnabled (false);
        }
        else if (selCount == 1) {
            showMarkedItem.setEnabled (true);
        }
        else {
            selectedIndex = -1;
            showMarkedItem.setEnabled (true);
        }
        // tell the host when a single selection appears or disappears
        if ((selectedIndex >= 0) != (oldSelectedIndex >= 0))
            host.onStateChanged (this);
    }

    public String exportText (String path) {
        Check.isTrue (host != null , decryptString (""));
        PrintWriter out = null;
        try {
            FileWriter fileWriter = new FileWriter (path);
            out = new PrintWriter (fileWriter);
        }
        catch (Exception ex) {
            return decryptString ("") + path;
        }
        TreePanel.writeRows (tree , out);
        host.setMessage (decryptString (""));
        out.flush ();
        out.close ();
        return null;
    }

    static JLabel getValueLabel (FindResultsView aFindResultsView) { return aFindResultsView.valueLabel; }
    static String getValueText (long delay) { return decryptString("\u0017\u005d\u0068\u0059\u002a\u003d\u0051\u0060\u0053\u007d\u0065\u0014") + delay; }
    static void setDelayValue (FindResultsView aFindResultsView , long delay) {
        aFindResultsView.applyDelay (delay);
    }
    static long getDelay (FindResultsView aFindResultsView) { return aFindResultsView.delay; }
    static boolean getExpandAll () { return expandAll; }
    static TreeHost getHost (FindResultsView aFindResultsView) { return aFindResultsView.host; }
    static long setDelay (FindResultsView aFindResultsView , long aLong) { aFindResultsView.delay = aLong; return aLong; }
    static long getLastValue (FindResultsView aFindResultsView) { return aFindResultsView.lastValue; }
    static boolean setExpandAll (boolean expandAll) { FindResultsView.expandAll = expandAll; return expandAll; }
    static long setDefaultDelay (long defaultDelay) { FindResultsView.defaultDelay = defaultDelay; return defaultDelay; }
    static TreeItem [] getItems (FindResultsView aFindResultsView) { return aFindResultsView.items; }
    static TreeItem [] setFilteredItems (FindResultsView aFindResultsView , TreeItem [] treeItemArray) { aFindResultsView.filteredItems = treeItemArray; return treeItemArray; }
    static TreeItem [] getFilteredItems (FindResultsView aFindResultsView) { return aFindResultsView.filteredItems; }
    static void clearMarksOf (FindResultsView aFindResultsView) { aFindResultsView.clearMarks (); }
    static void rebuildTreeOf (FindResultsView aFindResultsView) { aFindResultsView.rebuildTree (); }
    static JMenuItem getShowAllItem (FindResultsView aFindResultsView) { return aFindResultsView.showAllItem; }
    static TreeItem [] getAllItems (FindResultsView aFindResultsView) { return aFindResultsView.allItems; }
    static DefaultTreeModel getTreeModel (FindResultsView aFindResultsView) { return aFindResultsView.treeModel; }
    static JTree getTree (FindResultsView aFindResultsView) { return aFindResultsView.tree; }
    static void updateMenuItemsOf (FindResultsView aFindResultsView) { aFindResultsView.updateMenuItems (); }
    static boolean getCanView (FindResultsView aFindResultsView) { return aFindResultsView.canView; }
    static boolean getCanEdit (FindResultsView aFindResultsView) { return aFindResultsView.canEdit; }
    static String [] getLabels () { return labels; }
    static String [] getMessages () { return messages; }
    private static String decryptString (String value) {
        char[] chars = value.toCharArray();
        for (int i = 0, length = chars.length; i < length; ++ i) {
            chars[i] ^= switch (i % 5) { case 0 -> 0x5f; case 1 -> 0x34; case 2 -> 0x0c; case 3 -> 0x3c; default -> 0x0a; };
        }
        return new String(chars);
    }
}
