/*
 * Drives each view kind of one shared browser window through its View menu and checks what a user
 * would see. This covers exported rows, option toggles, the side panel's legend, the selection
 * flag on the current view, the find and threshold dialogs, tree marks and the details dialogs
 * opened by double-clicks. show() opens a document text and picks a kind. The checks read the view
 * back through export, labels or the view's JTree, mostly on the event thread. The last test needs
 * no window: it reads documents directly and checks EntryFilter matching.
 */
package app.browser.window;

import static app.browser.window.Gui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import app.parse.Docs;

/**
 * Each kind's view as the View menu shows it through the document's host:
 * rows, options, side panel, selection, export, the view's own menu; then
 * find, use as criteria, tree marks, the threshold and the details dialogs.
 */
public class ViewJobsTest {

  /**
   * Shared by all tests and left null on a headless display, where show() skips each window test
   * before it is used.
   */
  private static BrowserWindow w;

  @BeforeClass
  public static void start() throws Exception {
    if (!GraphicsEnvironment.isHeadless())
      w = Gui.start();
  }

  @AfterClass
  public static void close() throws Exception {
    // Closes every window started here, so later test classes begin without one.
    closeAll();
  }

  @Test(timeout = 60000)
  public void methodTableShowsRowsOptionsSelectionAndExport() throws Exception {
    show(Docs.PARTIAL, "Method times");
    setOption("Show signatures", false);
    setOption("Show qualified names", true);
    // Each exported line is value then name, highest value first, as the expected text shows.
    String rows = export(w);
    assertTrue(rows, rows.startsWith("3000 <root>\n1500 app.Main.helper\n1500 app.Main.main\n1200 app.Main.work\n40 java.lang.Object.<init>\n"));
    setOption("Show signatures", true);
    // Signatures add the parameter list; turning qualified names off then drops the package
    // prefix.
    assertTrue(export(w).contains("1200 app.Main.work(int, long)\n"));
    setOption("Show qualified names", false);
    assertTrue(export(w).contains("1200 Main.work(int, long)\n"));
    assertTrue(sideLabels().contains("Double-click a row to list its callers."));
    setOption("Show legend", false);
    assertFalse(sideLabels().contains("Double-click a row to list its callers."));
    setOption("Show legend", true);
    // clickRow takes window, row, click count and shift. A plain click on row 3 sets flag 256 on
    // the view, a shift-click on row 1 clears it, a plain click on row 2 sets it again, and Clear
    // selection removes it.
    clickRow(w, 3, 1, false);
    assertTrue(host().hasAnyFlag(256));
    clickRow(w, 1, 1, true);
    assertFalse(host().hasAnyFlag(256));
    clickRow(w, 2, 1, false);
    assertTrue(host().hasAnyFlag(256));
    menu(w, "Clear selection");
    assertFalse(host().hasAnyFlag(256));
    // Painting only has to complete; the image itself is not inspected.
    assertTrue(image(canvas(w)) != null);
  }

  @Test(timeout = 60000)
  public void classAndEntryTablesAndTheTimeline() throws Exception {
    show(Docs.SIMPLE, "Class own times");
    setOption("Show qualified names", false);
    assertEquals("129500 Main\n500 String\n", export(w));
    setOption("Show qualified names", true);
    assertEquals("129500 app.Main\n500 java.lang.String\n", export(w));
    chooseKind("Created objects");
    // Created objects lists each class with its count, highest first.
    assertEquals("10 java.lang.String\n1 int[]\n", export(w));
    setOption("Show legend", true);
    assertTrue(sideLabels().contains("Double-click a class to list the methods that create its objects."));
    // A double-click on row 0, java.lang.String, opens the dialog of the methods creating it.
    clickRow(w, 0, 2, false);
    JDialog created = waitForDialog();
    assertTrue(labels(created).contains("Methods creating java.lang.String"));
    press(created, "Close");
    // Stores int[] through PanelUtils, so the find run on the event thread reports one class and
    // sets the selection flag.
    PanelUtils.copy("int[]", "");
    SwingUtilities.invokeAndWait(() -> assertEquals("One class found", PanelUtils.findAllWithoutAsking(host())));
    assertTrue(host().hasAnyFlag(256));
    chooseKind("Node timeline");
    // The timeline exports two numbers and the name for each node, one line per node.
    assertEquals("0 100000 main\n20000 60000 worker\n", export(w));
    assertTrue(sideLabels().containsAll(List.of("Running", "Waiting", "unknown")));
    image(canvas(w));
  }

  @Test(timeout = 60000)
  public void treesShowTheirRowsOptionsAndOwnMenu() throws Exception {
    show(Docs.PARTIAL, "Call tree by time");
    setOption("Show qualified names", true);
    // The tree kinds add a Call tree menu and a Threshold toolbar button; switching to Method
    // times must remove both again.
    assertTrue(menuTexts(w).contains("Call tree") && buttonTips().contains("Threshold"));
    assertTrue(sideLabels().containsAll(List.of("no callees", "expanded", "expanded elsewhere", "not expanded")));
    setOption("Show signatures", false);
    // Tree rows export only once expanded; each row shows its value, its share in brackets and its
    // name.
    SwingUtilities.invokeAndWait(() -> tree().expandRow(0));
    assertEquals("3000 (100%) <root>\n1500 (100%) app.Main.helper\n1500 (100%) app.Main.main\n", export(w));
    setOption("Show signatures", true);
    setOption("Show qualified names", false);
    assertTrue(export(w).contains("1500 (100%) Main.main(java.lang.String[])"));
    chooseKind("Method times");
    assertFalse(menuTexts(w).contains("Call tree") || buttonTips().contains("Threshold"));

    show(Docs.HEAP, "Reference tree");
    assertTrue(menuTexts(w).contains("References"));
    setOption("Show qualified names", true);
    SwingUtilities.invokeAndWait(() -> { tree().expandRow(0); tree().expandRow(1); });
    // The export text drops the indentation, but the file written last keeps it: its third line
    // starts with four spaces for the element nested under the map.
    assertEquals(": (0 bytes)\napp.Main.cache: java.util.HashMap 0x10 (48 bytes)\n[0]: app.Cache entries 0x20 (16 bytes)\n", export(w));
    assertTrue(Files.readAllLines(lastExport.toPath()).get(2).startsWith("    [0]: "));
  }

  @Test(timeout = 60000)
  public void aKindWithNoRowsAttachesPaintsAndExportsNothing() throws Exception {
    // For this one-call report the Method own sizes kind has no rows. Export is empty, painting
    // still completes, and Find all with the form as it stands reports no method.
    show("Profile report\ntitle: No own sizes\nnode: main group: system\nstart: 0 stop: 1000\ncalls:\n"
        + "<root> app/A.<init>()V 1 10 10\nend\n", "Method own sizes");
    assertEquals("", export(w));
    image(canvas(w));
    menu(w, "Find all...");
    JDialog form = waitForDialog();
    press(form, "OK");
    assertTrue(statusLabels().contains("No method found"));
  }

  @Test(timeout = 60000)
  public void findFormSelectsTheMatchesAndSelectionBecomesTheCriteria() throws Exception {
    show(Docs.PARTIAL, "Method times");
    menu(w, "Find all...");
    JDialog form = waitForDialog();
    List<JTextField> fields = find(form, JTextField.class);
    // The three form fields are filled on the event thread. Clear must empty the third field, and
    // the search that follows still finds exactly one method.
    SwingUtilities.invokeAndWait(() -> { fields.get(0).setText("work"); fields.get(1).setText(""); fields.get(2).setText("(int)"); });
    click(form, "Clear");
    assertEquals("", fields.get(2).getText());
    press(form, "OK");
    assertTrue(statusLabels().contains("One method found"));
    assertTrue(host().hasAnyFlag(256));
    // Selecting row 2 and pressing the toolbar button copies that row's method name and class into
    // PanelUtils.title and label.
    clickRow(w, 2, 1, false);
    toolbar("Use selection as find criteria");
    assertEquals("main", PanelUtils.title);
    assertEquals("app.Main", PanelUtils.label);
  }

  @Test(timeout = 60000)
  public void treeFindExpandsToTheMatchesAndAsksBeforeMarkingMany() throws Exception {
    show(Docs.PARTIAL, "Call tree by time");
    setOption("Show signatures", false);
    setOption("Show qualified names", true);
    // Sets the find text through PanelUtils; the find then expands the tree down to the match,
    // whose row shows its share and its count of other callers.
    PanelUtils.showDescendants(null, null, "work");
    SwingUtilities.invokeAndWait(() -> assertEquals("One method found", PanelUtils.findAllWithoutAsking(host())));
    assertEquals("3000 (100%) <root>\n1500 (100%) app.Main.helper\n1500 (100%) app.Main.main\n"
        + "900 (75%, 1 other caller) app.Main.work\n", export(w));
    assertEquals(List.of("app.Main.work"), marked());

    // Builds 1100 calls from the root, the first 50 to run and the rest to m, each with its own
    // time, so a find for run matches 50 methods and the view asks before marking them.
    StringBuilder many = new StringBuilder("Profile report\ntitle: Many\nnode: main group: system\nstart: 0 stop: 1000\ncalls:\n");
    for (int i = 0; i < 1100; i++)
      many.append("<root> app/C").append(i).append(i < 50 ? ".run()V 1 " : ".m()V 1 ").append(1000 + i).append(" 0\n");
    show(many.append("end\n").toString(), "Call tree by time");
    menu(w, "Find all...");
    JDialog form = waitForDialog();
    List<JTextField> fields = find(form, JTextField.class);
    SwingUtilities.invokeAndWait(() -> { fields.get(0).setText("run"); fields.get(1).setText(""); fields.get(2).setText(""); });
    press(form, "OK");
    // Cancel in the confirmation leaves nothing marked. The form keeps its last criteria, so
    // pressing OK alone finds the same 50, and Mark them marks them all.
    press(waitForDialog(), "Cancel");
    assertTrue(marked().isEmpty());
    menu(w, "Find all...");
    press(waitForDialog(), "OK");
    press(waitForDialog(), "Mark them");
    assertEquals(50, marked().size());
    assertTrue(statusLabels().contains("50 methods found"));
  }

  @Test(timeout = 60000)
  public void treeMarksShowOnlyMarkedShowAllAndUnmarkAll() throws Exception {
    show(Docs.HEAP, "Reference tree");
    SwingUtilities.invokeAndWait(() -> tree().expandRow(0));
    // clickNode marks the first child; after its parent row expands, a shift-click on the
    // grandchild adds a second mark.
    clickNode(1, 1, false);
    SwingUtilities.invokeAndWait(() -> tree().expandRow(1));
    clickNode(2, 1, true);
    assertEquals(2, marked().size());
    menu(w, "Show only marked");
    // Show only marked leaves just the two marked rows; Show all brings the tree back to the root
    // row alone.
    assertEquals(2, tree().getRowCount());
    menu(w, "Show all");
    assertEquals(1, tree().getRowCount());
    SwingUtilities.invokeAndWait(() -> tree().expandRow(0));
    clickNode(1, 1, false);
    // marked() counts visible rows only, so marks under collapsed rows are not in this count.
    assertEquals(1, marked().size());
    menu(w, "Unmark all");
    assertTrue(marked().isEmpty());
  }

  @Test(timeout = 60000)
  public void thresholdDialogHidesCalleesBelowTheValue() throws Exception {
    show(Docs.PARTIAL, "Call tree by time");
    SwingUtilities.invokeAndWait(() -> { tree().expandRow(0); tree().expandRow(2); });
    // Root, its two callees and one callee under row 2 make four rows; after a threshold of 1000
    // the same expansion shows three.
    assertEquals(4, tree().getRowCount());
    menu(w, "Threshold...");
    JDialog d = waitForDialog();
    SwingUtilities.invokeAndWait(() -> find(d, JSlider.class).get(0).setValue(1000));
    press(d, "OK");
    SwingUtilities.invokeAndWait(() -> { tree().expandRow(0); tree().expandRow(2); });
    assertEquals(3, tree().getRowCount());
    assertTrue(statusLabels().contains("Threshold: 1000"));
    chooseKind("Call tree by calls");
    // The threshold belongs to the time tree; the call-count tree disables its item.
    assertFalse(item(w, "Threshold...").isEnabled());
  }

  @Test(timeout = 60000)
  public void doubleClickOpensTheDetailsDialogs() throws Exception {
    show(Docs.PARTIAL, "Method times");
    // A double-click on row 3, work, opens a table of its callers; the first is main with 900.
    clickRow(w, 3, 2, false);
    JDialog d = waitForDialog();
    JTable t = find(d, JTable.class).get(0);
    assertEquals("app.Main main (java.lang.String[]) 900", row(t, 0));
    SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(1, 1));
    click(d, "Find all in view");
    assertTrue(statusLabels().contains("One method found"));
    // Use as criteria takes the caller selected in row 1, helper.
    press(d, "Use as criteria");
    assertEquals("helper", PanelUtils.title);

    show(Docs.HEAP, "Reference tree");
    SwingUtilities.invokeAndWait(() -> { tree().expandRow(0); tree().expandRow(1); tree().expandRow(2); });
    // A double-click on row 4 of the expanded reference tree opens the object's referrers; Find in
    // view marks the matching node in the tree.
    clickNode(4, 2, false);
    JDialog refs = waitForDialog();
    JTable rt = find(refs, JTable.class).get(0);
    assertEquals("app.Cache 0x20 1", row(rt, 0));
    SwingUtilities.invokeAndWait(() -> rt.setRowSelectionInterval(0, 0));
    click(refs, "Find in view");
    assertEquals(List.of("app.Cache entries 0x20"), marked());
    press(refs, "Close");

    show(Docs.SIMPLE, "Node timeline");
    // A double-click on worker's row opens its share of states, half running and half waiting.
    clickRow(w, 1, 2, false);
    JDialog pie = waitForDialog();
    assertTrue(labels(pie).containsAll(List.of("worker", " 50.0% Running", " 50.0% Waiting")));
    press(pie, "Close");
  }

  @Test
  public void findCriteriaMatchObjectsByIdNameAndPackageAndClassesByNameAndPackage() throws Exception {
    app.parse.Document heap = Docs.read(Docs.HEAP);
    List<String> found = new ArrayList<>();
    for (app.parse.ItemInfo i : heap.getInfo().getItems())
      if (new app.cache.entries.EntryFilter("HashMap", "java.util", null, null).matches(i))
        found.add(i.getId());
    assertEquals(List.of("0x10"), found);
    app.parse.ItemInfo cache = heap.getInfo().getItems()[1];
    assertTrue(new app.cache.entries.EntryFilter(null, null, null, "0x20").matches(cache));
    // Name Cache alone would match, but the id 0x10 does not, so all given criteria must hold.
    assertFalse(new app.cache.entries.EntryFilter("Cache", null, null, "0x10").matches(cache));

    List<String> classes = new ArrayList<>();
    for (app.parse.Stats2 s : Docs.read(Docs.PARTIAL).getLiveTable().getEntries())
      if (new app.cache.entries.EntryFilter(null, "", null).matches(s.getNode()))
        classes.add(s.getNode().getName(true));
    assertEquals(List.of("int[]", "int[][]"), classes);
  }

  // -- helpers ------------------------------------------------------------

  private static TreeHost host() {
    return BrowserWindow.getCurrentView(w);
  }

  // opens the text as a document and chooses the kind from the View menu
  private static void show(String text, String kind) throws Exception {
    // Every window test calls show first, so this skip runs before w is used.
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    open(w, text);
    chooseKind(kind);
  }

  private static void chooseKind(String kind) throws Exception {
    menu(w, kind);
  }

  private static void setOption(String text, boolean on) throws Exception {
    // Toggles only when the check item's state differs, so asking twice for the same state changes
    // nothing.
    if (item(w, text).isSelected() != on)
      menu(w, text);
  }

  private static List<String> buttonTips() {
    List<String> tips = new ArrayList<>();
    for (JToolBar bar : find(content(w), JToolBar.class))
      for (AbstractButton b : find(bar, AbstractButton.class))
        tips.add(b.getToolTipText());
    return tips;
  }

  private static void toolbar(String tip) throws Exception {
    // Clicks every toolbar button with that tip and waits for each click on the event thread.
    for (JToolBar bar : find(content(w), JToolBar.class))
      for (AbstractButton b : find(bar, AbstractButton.class))
        if (tip.equals(b.getToolTipText()))
          SwingUtilities.invokeAndWait(b::doClick);
  }

  private static List<String> sideLabels() {
    JComponent side = BrowserWindow.getSidePanel(w);
    // Empty when the side panel is absent or hidden, as after Show legend is turned off.
    return side == null || !side.isShowing() ? List.of() : labels(side);
  }

  // the texts of the window's labels (the status bar's among them), trimmed
  private static List<String> statusLabels() throws Exception {
    // The empty task waits for the events queued before it, so the labels reflect the last action.
    SwingUtilities.invokeAndWait(() -> { });
    List<String> texts = new ArrayList<>();
    for (String t : labels(content(w)))
      texts.add(t == null ? null : t.trim());
    return texts;
  }

  private static JTree tree() {
    return find(host().getPanel(), JTree.class).get(0);
  }

  // paints the component into an image, as the window would
  private static BufferedImage image(JComponent c) throws Exception {
    // At least 1 by 1 pixel, so a component not yet sized still paints.
    BufferedImage image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> {
      java.awt.Graphics g = image.getGraphics();
      g.setClip(0, 0, image.getWidth(), image.getHeight());
      c.paint(g);
    });
    return image;
  }

  private static void clickNode(int row, int clicks, boolean shift) throws Exception {
    JTree tree = tree();
    Rectangle r = tree.getRowBounds(row);
    // Clicks the middle of the row's bounds, so the click lands on the node and not beside it.
    mouse(tree, r.x + r.width / 2, r.y + r.height / 2, clicks, shift);
  }

  // the names of the marked items of the tree view, in row order
  private static List<String> marked() throws Exception {
    List<String> names = new ArrayList<>();
    // Only visible rows are walked, on the event thread. Call-tree nodes and reference-tree nodes
    // keep their mark on different records, so both kinds are checked.
    SwingUtilities.invokeAndWait(() -> {
      JTree tree = tree();
      for (int r = 0; r < tree.getRowCount(); r++) {
        Object node = tree.getPathForRow(r).getLastPathComponent();
        if (node instanceof ResultNode && ResultNode.getItem((ResultNode) node).marked)
          names.add(ResultNode.getItem((ResultNode) node).getSource().getName(true));
        if (node instanceof ItemNode && ItemNode.getRecord((ItemNode) node).marked)
          names.add(ItemNode.getRecord((ItemNode) node).getSource().getName(true));
      }
    });
    return names;
  }

  private static String row(JTable t, int r) {
    StringBuilder b = new StringBuilder();
    // Joins the row's cells with single spaces, in column order.
    for (int c = 0; c < t.getColumnCount(); c++)
      b.append(c > 0 ? " " : "").append(t.getValueAt(r, c));
    return b.toString();
  }
}
