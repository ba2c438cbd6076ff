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
    private JMenuItem prevItem;     // enabled while entries are marked
    private JMenuItem nextItem;

    private JButton iconButton;
    private static ImageIcon navIcon;
    static {
        try {
            navIcon = new ImageIcon(ClassLoader.getSystemResource(decryptString("")));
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
            collapsedIcon = new ImageIcon (ClassLoader.getSystemResource (decryptString ("")));
            expandedIcon = new ImageIcon (ClassLoader.getSystemResource (decryptString ("")));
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
        valueLabel = new JLabel (decryptString ("") + delay);
        valueLabel.setForeground (Color.black);
        Box box = new Box (BoxLayout.X_AXIS);
        JLabel label = new JLabel (headerTitle);
        label.setForeground (Colors.toColor (ACCENT));
        box.add (label);
        if (tailDesc != null) {
            box.add (Box.createHorizontalStrut (8));
            label = new JLabel (tailDesc);
            label.setForeground (Color.red);
            box.add (label);
        }
        panel = new JPanel ();
        panel.setLayout (new BorderLayout ());
        panel.add (box , decryptString (""));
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
        panel.add (scrollPane , decryptString (""));
        menu = new JMenu (decryptString (""));
        JMenuItem menuItem = new JMenuItem (decryptString (""));
        AbstractAction action = new ExpandAllAction (this);
        action.setEnabled (!compact);
        menuItem.addActionListener (action);
        menuItem.setEnabled (action.isEnabled ());
        menu.add (menuItem);
        menuItem = new JMenuItem (decryptString (""));
        menuItem.addActionListener (new PrevMatchAction (this));
        menuItem.setEnabled (false);
        menu.add (menuItem);
        prevItem = menuItem;
        menuItem = new JMenuItem (decryptString (""));
        menuItem.addActionListener (new NextMatchAction (this));
        menuItem.setEnabled (false);
        menu.add (menuItem);
        nextItem = menuItem;
        menuItem = new JMenuItem (decryptString (""));
        AbstractAction copyAction = new CopyAction (this);
        menuItem.addActionListener (copyAction);
        menuItem.setEnabled (copyAction.isEnabled ());
        menu.add (menuItem);
        if (navIcon != null) {
            if (! this.compact) {
                iconButton = new JButton (navIcon);
                iconButton.addActionListener (action);
                iconButton.setToolTipText (decryptString (""));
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

    public int getCount () {
        return 0x20b | (selectedIndex >= 0 ? 256 : 0) | 0x80;
    }

    public void onAttach (TreeHost host) {
        Check.isTrue (this.host == null , decryptString (""));
        host.addMenu (menu);
        if (iconButton != null)
            host.addButton (iconButton);
        this.host = host;
        canEdit = host.isDirty ();
        canView = host.isVerbose ();
        listener = new HostListener (this);
        this.host.addComponent (listener);
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public JComponent getComponent () {
        Check.isTrue (host != null , decryptString (""));
        return panel;
    }

    public void setHovered (boolean value) {
        Check.isTrue (host != null , decryptString (""));
        canEdit = value;
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public void setFocused (boolean value) {
        Check.isTrue (host != null , decryptString (""));
        canView = value;
        ResultNode.fireNodesChangedOf (rootNode);
    }

    public void refresh () {
        Check.isTrue (host != null , decryptString (""));
        clearMarks ();
        tree.repaint ();
    }

    public String getSubtitle () {
        Check.isTrue (selectedIndex >= 0 , decryptString (""));
        Descriptor entry = items [selectedIndex].getSource ();
        PanelUtils.copy (entry.getName () , entry.getPath (false) , entry.getSignature ());
        return null;
    }

    public String getTitle () {
        Check.isTrue (host != null , decryptString (""));
        return PanelUtils.getText (host);
    }

    public String getDescription () {
        Check.isTrue (host != null , decryptString (""));
        return PanelUtils.getDetails (host);
    }

    // Marks the entries accepted by the filter and expands the tree to show them.
    // When delayLoading is false, the scan stops at the first match that has a tree node.
    public String describe (EntryFilter includeFilter , boolean delayLoading) {
        Check.isTrue (host != null , decryptString (""));
        refresh ();
        clearNodes ();
        int matchCount = 0;
        int niceMatchCount = 0;
        for (int i = 0; i < items.length; i++) {
            if (includeFilter.matches (items [i].getSource ())) {
                items [i].flagB = true;
                matchCount++;
                ResultNode node = (ResultNode) items [i].payload;
                if (node != null) {
                    niceMatchCount++;
                    if (!delayLoading)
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
            if (items [i].flagB) {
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
                if (item.flagB) {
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
            return decryptString ("");
        String message = matchCount == 1 ? decryptString ("") : (Integer.toString (matchCount) + decryptString (""));
        if (niceMatchCount < matchCount)
            return message + decryptString ("") + niceMatchCount + decryptString ("");
        return message;
    }

    private boolean confirmContinue (int matchCount , int niceMatchCount) {
        String [] options = {
            decryptString ("") ,
            decryptString ("") };
        JLabel [] labels = {
            new JLabel (decryptString ("") + matchCount + decryptString ("") + niceMatchCount + decryptString ("") ,
                        SwingConstants.CENTER) ,
            new JLabel (decryptString ("") ,
                        SwingConstants.CENTER) ,
            new JLabel (decryptString ("") ,
                        SwingConstants.CENTER) };
        int option = JOptionPane.showOptionDialog (host.getFrame () , labels ,
                                                   decryptString ("") , JOptionPane.DEFAULT_OPTION ,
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
            items [i].flagC = false;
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
            items [i].flagB = false;
        updateMenuItems ();
    }

    private void updateMenuItems () {
        int oldSelectedIndex = selectedIndex;
        int selCount = 0;
        for (int i = 0; i < items.length; i++) {
            boolean selected = items [i].flagB;
            if (selected) {
                selCount++;
                selectedIndex = i;
            }
        }

        if (selCount == 0) {
            selectedIndex = -1;
            prevItem.setEnabled (false);
        }
        else if (selCount == 1) {
            prevItem.setEnabled (true);
        }
        else {
            selectedIndex = -1;
            prevItem.setEnabled (true);
        }
        // tell the host when a single selection appears or disappears
        if ((selectedIndex >= 0) != (oldSelectedIndex >= 0))
            host.onStateChanged (this);
    }

    public String getLabel (String path) {
        Check.isTrue (host != null , decryptString (""));
        PrintWriter out = null;
        try {
            FileWriter fileWriter = new FileWriter (path);
            out = new PrintWriter (fileWriter);
        }
        catch (Exception ex) {
            return decryptString ("") + path;
        }
        host.setMessage (decryptString (""));
        out.flush ();
        out.close ();
        return null;
    }

    static JLabel getValueLabel (FindResultsView aFindResultsView) { return aFindResultsView.valueLabel; }
    static String getValueText (long delay) { return decryptString ("") + delay; }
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
    static JMenuItem getNextItem (FindResultsView aFindResultsView) { return aFindResultsView.nextItem; }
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
