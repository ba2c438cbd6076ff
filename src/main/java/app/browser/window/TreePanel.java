package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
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
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.core.Check;
import app.index.Item;
import app.index.ItemSource2;
import app.cache.entries.EntryFilter;
import app.parse.ItemInfo;

public class TreePanel extends Config
{
  /* Fields */
  private static ImageIcon defaultIcon;
  private JPanel panel;
  private JLabel titleLabel;
  private JPanel footerPanel;
  private JSlider zoomSlider;
  private JScrollPane scrollPane;
  private JViewport viewport;
  private JTree tree;
  private DefaultTreeModel treeModel;
  private ItemNode rootNode;
  private JMenu menu;
  private JMenuItem selectItem;
  private JMenuItem showAllItem;
  private JButton button;
  private TreeHost host;
  private ViewListener listener;
  private boolean hideEmpty;
  private boolean showDetails;
  private int selectedRow = -1;
  private Item[] items;
  private Item[] filteredItems;
  private Item[] allItems;

  /* Shared Fields */
  protected static Font labelFont;
  protected static ImageIcon collapsedIcon;
  protected static ImageIcon expandedIcon;
  protected static Integer colorBlue;
  protected static Integer colorGray;
  protected static Integer colorPurple;
  protected static Integer colorBlack;
  protected static Integer colorLightCyan;

  static
  {
    try
    { defaultIcon = new ImageIcon(ClassLoader.getSystemResource(xorChars(""))); }
    catch (NullPointerException e)
    { defaultIcon = null; }
  }

  static
  {
    colorBlue = new Integer(0x0000ff);
    colorGray = new Integer(0x777777);
    colorPurple = new Integer(0x551a8a);
    colorBlack = new Integer(0x000000);
    colorLightCyan = new Integer(0xc0ffff);

    try
    { labelFont = new Font(xorChars(""), Font.PLAIN, 12); }
    catch (Exception ex)
    { ; }

    try
    {
      collapsedIcon = new ImageIcon(ClassLoader.getSystemResource(xorChars("\u0067\u0055\r\u005d\u0078\u0021\u0055\r\u005f\u0067\u006f\u0046\u0011\u0056\u006f\u0020\u0046\u000c\u0054")));
      expandedIcon = new ImageIcon(ClassLoader.getSystemResource(xorChars("\u0067\u0055\r\u005d\u0078\u0021\u0053\u001a\u0043\u006a\u0060\u0052\u0007\u0057\u0025\u007e\u0058\u0005")));
    }
    catch (Exception e)
    { System.out.println(xorChars("") + e); }
  }

  /* Constructor */
  public TreePanel(String title, ItemSource2 items)
  {
    String warning = items.describeFlags();

    Container titlePane = new Box(BoxLayout.X_AXIS);
    JLabel label;

    titlePane.add(label = new JLabel(title));
    label.setForeground(Colors.colorFor(Config.ACCENT));

    if (warning != null)
    {
      titlePane.add(Box.createHorizontalStrut(8));
      titlePane.add(label = new JLabel(warning));
      label.setForeground(Color.red);
    }

    panel = new JPanel();

    panel.setLayout(new BorderLayout());
    panel.add(titlePane, xorChars("\u0040\u0059\u0010\u0047\u0063"));

    scrollPane = new JScrollPane();
    viewport = scrollPane.getViewport();

    this.items = items.getEntries();
    this.allItems = items.getRoots();
    this.filteredItems = allItems;

    tree = new JTree();
    createModel();

    tree.setCellRenderer(new NodeRenderer2(this));
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);

    BasicTreeUI ui = new TreeUIDelegate(this);
    ui.setCollapsedIcon(collapsedIcon);
    tree.setUI(ui);

    tree.addMouseListener(new TreeMouseAdapter(this));
    viewport.add(tree);
    panel.add(scrollPane, xorChars("\u004d\u0053\u000c\u0047\u006e\u007c"));

    menu = new JMenu(xorChars("\\\u0053\u0004\u0056\u0079\u006b\u0058\u0001\u0056\u0078"));
    JMenuItem menuItem = new JMenuItem(xorChars("\u005d\u005e\r\u0044\u002b\u0061\u0058\u000e\u004a\u002b\u0063\u0057\u0010\u0058\u006e\u006a"));
    menuItem.addActionListener(new ExpandAllAction2(this));
    menuItem.setEnabled(false);
    menu.add(menuItem);
    selectItem = menuItem;

    menuItem = new JMenuItem(xorChars("\u005d\u005e\r\u0044\u002b\u006f\u005a\u000e"));
    menuItem.addActionListener(new CollapseAllAction(this));
    menuItem.setEnabled(false);
    menu.add(menuItem);
    showAllItem = menuItem;

    AbstractAction toggleAction;
    menuItem = new JMenuItem(xorChars("\u005b\u0058\u000f\u0052\u0079\u0065\u0016\u0003\u005f\u0067"));
    menuItem.addActionListener(toggleAction = new ToggleAction(this));
    menuItem.setEnabled(toggleAction.isEnabled());
    menu.add(menuItem);

    button = null;
  }

  private void createModel()
  {
    rootNode = new ItemNode(this);
    treeModel = new DefaultTreeModel(rootNode);
    tree.setModel(treeModel);
  }

  /* Interface Methods */
  public int getFlags()
  { return 0x241 | (selectedRow >= 0 ? 256 : 0) | 0x80; }

  /* Methods */
  public void onAttach(TreeHost host)
  {
    Check.require(this.host == null, xorChars(""));
    host.addMenu(menu);
    if (button != null)
      host.addButton(button);

    this.host = host;
    this.hideEmpty = host.isShowingQualifiedNames();
    this.showDetails = host.isShowingSignatures();

    listener = new ViewListener(this);
    this.host.addComponent(listener);

    ItemNode.fireChangedStatic(rootNode);
  }

  public JComponent getComponent()
  {
    Check.require(host != null, xorChars(""));
    return panel;
  }

  public void setShowQualifiedNames(boolean value)
  {
    Check.require(host != null, xorChars(""));
    hideEmpty = value;
    ItemNode.fireChangedStatic(rootNode);
  }

  public void setShowSignatures(boolean value)
  {
    Check.require(host != null, xorChars(""));
    showDetails = value;
    ItemNode.fireChangedStatic(rootNode);
  }

  public void refresh()
  {
    Check.require(host != null, xorChars(""));
    clearMarks();
    tree.repaint();
  }

  public String useSelection()
  {
    Check.require(selectedRow >= 0, xorChars(""));
    ItemInfo item = items[selectedRow].getSource();
    PanelUtils.copy(item.getType().getName(), item.getType().getPath(false), item.getId());
    return null;
  }

  public String find()
  {
    Check.require(host != null, xorChars(""));
    return PanelUtils.find(host, false);
  }

  public String findAll()
  {
    Check.require(host != null, xorChars(""));
    return PanelUtils.find(host, true);
  }

  public String selectMatches(EntryFilter filter, boolean findAll)
  {
    Check.require(host != null, xorChars(""));

    refresh();
    try
    { clearStates(); }
    catch (StackOverflowError ex)
    {
      host.setMessage(xorChars(""));
      return null;
    }

    int size = items.length;
    int count = 0;
    int roots = 0;

    for (int i = 0; i < size; ++i)
    {
      if (filter.matches(items[i].getSource()))
      {
        items[i].marked = true;
        roots++;

        if (items[i].payload != null)
        {
          count++;
          // Unless all matches are wanted, stop at the first one shown in the tree
          if (!findAll)
            break;
        }
      }
    }

    // Ask before expanding many matches in a large tree
    if (count > 200 && size > 10000 && !confirmAction(roots, count))
    {
      refresh();
      return null;
    }
    for (int i = 0; i < size; ++i)
    {
      if (items[i].marked)
      {
        ItemNode node = (ItemNode) items[i].payload;
        if (node != null)
        {
          TreePath path = new TreePath(treeModel.getPathToRoot(node.getParent()));
          tree.expandPath(path);
        }
      }
    }
    if (count > 0)
    {
      TreePath firstPath = null;
      int minRow = Integer.MAX_VALUE;
      for (int i = 0; i < size; ++i)
      {
        if (items[i].marked && items[i].payload != null)
        {
          TreePath newPath = new TreePath(treeModel.getPathToRoot((ItemNode) items[i].payload));
          int row = tree.getRowForPath(newPath);
          if (row < minRow)
          { minRow = row; firstPath = newPath; }
        }
      }

      tree.scrollRowToVisible(minRow);
      updateSelection();
    }
    if (roots == 0)
      return xorChars("\u0040\u0059\u0042\\\u0069\u0064\u0053\u0001\u0047\u002b\u0068\u0059\u0017\u005d\u006f");

    return (roots == 1 ? xorChars("\u0041\u0058\u0007\u0013\u0064\u006c\\\u0007\u0050\u007f\u002e\u0050\r\u0046\u0065\u006a") : (Integer.toString(roots) + xorChars("\u002e\u0059\u0000\u0059\u006e\u006d\u0042\u0011\u0013\u006d\u0061\u0043\u000c\u0057"))) +
      (count < roots ? (xorChars("\u002e\u001e") + Integer.toString(count) + xorChars("\u002e\u005f\u000c\u0013\u007f\u0066\u0053\u0042\u0047\u0079\u006b\u0053\u004b")) : "");
  }

  private boolean confirmAction(int roots, int nodes)
  {
    JLabel[] lines = new JLabel[3];
    String[] options = { xorChars("\u0043\u0057\u0010\u0058\u002b\u007a\u005e\u0007\u005e"), xorChars("\u004d\u0057\u000c\u0050\u006e\u0062") };
    lines[0] = new JLabel(xorChars("") +
      roots + xorChars("\u002e\u0059\u0000\u0059\u006e\u006d\u0042\u0011\u0013\u006d\u0061\u0043\u000c\u0057\u0027\u002e") + nodes + xorChars("\u002e\u005f\u000c\u0013\u007f\u0066\u0053\u0042\u0047\u0079\u006b\u0053\u004c\u0013\u0046\u006f\u0044\u0009\u0013\u007f\u0066\u0053\u000f\u0013\u006a\u0062\u005a\u005d"), JLabel.CENTER);
    lines[1] = new JLabel(xorChars(""), JLabel.CENTER);
    lines[2] = new JLabel(xorChars(""), JLabel.CENTER);
    return (JOptionPane.showOptionDialog(host.getFrame(), lines, xorChars("\u0048\u005f\u000c\u0057"),
      JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options,
      options[1]) == JOptionPane.YES_OPTION);
  }

  public void onDetach(TreeHost host)
  {
    Check.require(this.host != null && host == this.host, xorChars(""));
    if (button != null)
      this.host.removeButton(button);

    this.host.removeComponent(listener);
    listener = null;
    this.host.removeMenu(menu);
    this.host = null;
  }

  private void clearStates()
  {
    for (int i = 0; i < allItems.length; i++)
    { allItems[i].visiting = false; allItems[i].payload = null; }
    for (int i = 0; i < items.length; i++)
    { items[i].visiting = false; items[i].payload = null; }
    ItemNode.applyStamp(rootNode, 0L);
  }

  private void clearMarks()
  {
    for (int i = 0; i < items.length; i++)
      items[i].marked = false;
    updateSelection();
  }

  private void updateSelection()
  {
    int oldRow = selectedRow;
    int count = 0;
    for (int i = 0; i < items.length; i++)
    {
      if (items[i].marked)
      { count++; selectedRow = i; }
    }
    if (count == 0)
    { selectedRow = -1; selectItem.setEnabled(false); }
    else
    {
      selectItem.setEnabled(true);
      if (count != 1)
        selectedRow = -1;
    }
    // Notify the host only when a single selection appears or disappears
    if ((selectedRow >= 0) != (oldRow >= 0))
      host.onStateChanged(this);
  }

  public String exportText(String path)
  {
    Check.require(host != null,xorChars(""));

    PrintWriter out;

    try
    {
      FileWriter writer = new FileWriter(path);
      out = new PrintWriter(writer);
    }
    catch (Exception ex)
    { return xorChars("")+ path; }

    writeRows(tree, out);
    host.setMessage(xorChars(""));
    out.flush();
    out.close();
    return null;
  }

  /* Local Methods */
  private static Component createHintPanel()
  {
    JPanel pane = new JPanel();
    Container box = new Box(BoxLayout.Y_AXIS);

    box.add(new JLabel(xorChars("")));
    box.add(new JLabel(xorChars("")));

    pane.add(box);
    pane.setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));

    return pane;
  }

  private static Component createTipPanel()
  {
    JPanel pane = new JPanel();
    Container box = new Box(BoxLayout.Y_AXIS);

    box.add(new JLabel(xorChars("")));
    box.add(new JLabel(xorChars("")));

    pane.add(box);
    pane.setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 6));

    return pane;
  }

  static Component newHintPanel()
  { return createHintPanel(); }

  static Component newTipPanel()
  { return createTipPanel(); }

  /** writes the rows the tree shows, as its renderer labels them, indented by depth */
  static void writeRows(JTree tree, PrintWriter out)
  {
    for (int row = 0; row < tree.getRowCount(); row++)
    {
      TreePath path = tree.getPathForRow(row);
      Object node = path.getLastPathComponent();
      Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
        tree.isExpanded(row), tree.getModel().isLeaf(node), row, false);
      for (int i = 2; i < path.getPathCount(); i++)
        out.print("  ");
      out.println(((JLabel) c).getText());
    }
  }

  static Item[] getItems(TreePanel t)
  { return t.items; }

  static Item[] getAllItems(TreePanel t)
  { return t.allItems; }

  static Item[] getFilteredItems(TreePanel t)
  { return t.filteredItems; }

  static void setFilteredItems(TreePanel t, Item[] items)
  { t.filteredItems = items; }

  static TreeHost getHost(TreePanel t)
  { return t.host; }

  static JTree getTree(TreePanel t)
  { return t.tree; }

  static DefaultTreeModel getTreeModel(TreePanel t)
  { return t.treeModel; }

  static JMenuItem getShowAllItem(TreePanel t)
  { return t.showAllItem; }

  static boolean isHideEmpty(TreePanel t)
  { return t.hideEmpty; }

  static void unmarkAll(TreePanel t)
  { t.clearMarks(); }

  static void updateSelectionFor(TreePanel t)
  { t.updateSelection(); }

  static void rebuildModel(TreePanel t)
  { t.createModel(); }

  // Decodes the class's encoded string literals
  private static String xorChars(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 14; break;
        case 1: key = 54; break;
        case 2: key = 98; break;
        case 3: key = 51; break;
        default: key = 11; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars);
  }
}
