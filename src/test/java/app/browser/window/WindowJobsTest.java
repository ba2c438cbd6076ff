/*
 * Exercises the window's jobs as a user does them. These are opening files through the chooser,
 * the error for an unreadable file, switching documents from the File menu, opening and closing
 * windows, the About and help pages, and scoping a view by picking a node or group. A first window
 * opens before all tests and stays open, so closing a test's window never ends the process. How
 * the program ends is checked in child JVMs that run this class's main. One test builds the scopes
 * directly through FormatRegistry, without a window.
 */
package app.browser.window;

import static app.browser.window.Gui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import app.cache.entries.ItemEntry;
import app.cache.entries.PageEntry;
import app.cache.entries.Session;
import app.cache.entries.SourceEntry;
import app.parse.Docs;
import app.parse.Document;
import app.route.search.FormatRegistry;
import hp.jmeter.Release;

/**
 * The window's jobs as a user does them: open documents, switch between
 * them, windows, help, and the scope picked on the read-only timelines.
 */
public class WindowJobsTest {

  /**
   * Holds the written documents and the children's output files.
   */
  private static File dir;

  @BeforeClass
  public static void firstWindow() throws Exception {
    dir = Files.createTempDirectory("window-jobs").toFile();
    if (!GraphicsEnvironment.isHeadless())
      start(); // stays open, so that closing the others does not end the tests
  }

  // closes this class's windows without ending the program, for the tests that come next
  @AfterClass
  public static void closeWindows() throws Exception {
    closeAll();
  }

  @Test(timeout = 60000)
  public void openFileShowsTheDocument() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    // The same text saved as .prof passes the chooser's filter, while as .txt it does not.
    File f = write(".prof", Docs.PARTIAL.replace("demo run", "open test"));
    click(w, "Open file...");
    JFileChooser chooser = waitForChooser();
    assertTrue(chooser.getFileFilter().accept(f));
    assertFalse(chooser.getFileFilter().accept(write(".txt", Docs.PARTIAL)));
    SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(f); chooser.approveSelection(); });
    // waitFor polls until the opened document's view is current.
    waitFor(() -> BrowserWindow.getCurrentView(w) instanceof DocumentListener);
    assertEquals("open test", BrowserWindow.getDialogParent(w).getTitle());
    assertEquals("open test", BrowserWindow.getCurrentDocument(w).getTitle());
    // The view's panel becomes the window's content. The document title goes to the frame and,
    // once it shows, to a File menu item.
    assertSame(BrowserWindow.getCurrentView(w).getPanel(), BrowserWindow.getContentView(w));
    waitFor(() -> item(w, "open test") != null);
  }

  @Test(timeout = 60000)
  public void aFileThatCannotBeReadGivesAnErrorAndTheStartPage() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    Component start = BrowserWindow.getContentView(w);
    click(w, "Open file...");
    JFileChooser chooser = waitForChooser();
    File missing = new File(dir, "missing.prof");
    SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(missing); chooser.approveSelection(); });
    // The error message names the path of the missing file.
    assertTrue(pressMessage().contains(missing.getPath()));

    click(w, "Open file...");
    JFileChooser again = waitForChooser();
    // The text stops inside a Symbols section that declares 9 entries, so reading fails. After the
    // message the window shows its start content again, with no view or document.
    File bad = write(".prof", "Partial profile 1.0\nset title \"bad\"\nend\nSymbols methods\nset count 9\n");
    SwingUtilities.invokeAndWait(() -> { again.setSelectedFile(bad); again.approveSelection(); });
    assertFalse(pressMessage().isEmpty());
    waitFor(() -> BrowserWindow.getContentView(w) == start);
    assertNull(BrowserWindow.getCurrentView(w));
    assertNull(BrowserWindow.getCurrentDocument(w));
  }

  @Test(timeout = 60000)
  public void theFileMenuSwitchesBetweenLoadedDocuments() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, Docs.PARTIAL.replace("demo run", "switch A"));
    open(w, Docs.SIMPLE.replace("Demo run", "switch B"));
    assertEquals("switch B", BrowserWindow.getDialogParent(w).getTitle());
    click(w, "switch A");
    assertEquals("switch A", BrowserWindow.getDialogParent(w).getTitle());
    assertEquals("switch A", BrowserWindow.getCurrentDocument(w).getTitle());
    assertTrue(BrowserWindow.getCurrentView(w) instanceof DocumentListener);
  }

  @Test(timeout = 60000)
  public void newWindowShowsTheDocumentAndClosingRemovesIt() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, Docs.HEAP.replace("Demo heap", "new window"));
    int n = BrowserWindow.windows.size();
    click(w, "New window");
    // New window adds one window to the shared list, and that window shows the same document.
    assertEquals(n + 1, BrowserWindow.windows.size());
    BrowserWindow other = (BrowserWindow) BrowserWindow.windows.lastElement();
    assertNotSame(w, other);
    assertEquals("new window", BrowserWindow.getDialogParent(other).getTitle());
    assertTrue(BrowserWindow.getDialogParent(other).isShowing());

    click(other, "Close window");
    assertFalse(BrowserWindow.windows.contains(other));
    assertFalse(BrowserWindow.getDialogParent(other).isVisible());

    JFrame frame = BrowserWindow.getDialogParent(w);
    // A WINDOW_CLOSING event, as the frame's close button sends, removes the window just as Close
    // window does.
    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    assertFalse(BrowserWindow.windows.contains(w));
    assertFalse(frame.isVisible());
  }

  @Test(timeout = 120000)
  public void theProgramEndsWithItsLastWindowAndOnExit() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // The close child prints one left when closing its first window leaves the second showing; the
    // exit child prints nothing. Both must then end on their own with status 0.
    assertEquals("one left\n", runChild("close"));
    assertEquals("", runChild("exit"));
  }

  @Test(timeout = 60000)
  public void aboutAndHelpPages() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    click(w, "About");
    JDialog about = waitForDialog();
    // The About dialog must hold a label equal to Release.id().
    assertFalse(find(about, JLabel.class).stream().filter(l -> Release.id().equals(l.getText())).toList().isEmpty());
    press(about, 0);

    int n = BrowserWindow.windows.size();
    click(w, "Using the browser");
    // With no document loaded, help pages show in the same window.
    assertTrue(BrowserWindow.getContentView(w) instanceof HtmlViewer);
    assertEquals(n, BrowserWindow.windows.size());

    open(w, Docs.PARTIAL.replace("demo run", "help test"));
    click(w, "Views and scopes");
    // With a document loaded, help opens in a new window so the document's view stays; further
    // help links reuse that help window.
    assertEquals(n + 1, BrowserWindow.windows.size());
    BrowserWindow help = (BrowserWindow) BrowserWindow.windows.lastElement();
    assertTrue(BrowserWindow.getContentView(help) instanceof HtmlViewer);
    assertTrue(BrowserWindow.getCurrentView(w) instanceof DocumentListener);
    click(help, "Reports and their scores");
    assertTrue(BrowserWindow.getContentView(help) instanceof HtmlViewer);
    assertEquals(n + 1, BrowserWindow.windows.size());
  }

  @Test
  public void eachFormatCreatesItsScope() {
    Document d = Docs.read(Docs.PARTIAL);
    Format[] formats = FormatRegistry.formats();
    // formats[0] builds the whole-document scope, holding three entries for this document.
    Session whole = formats[0].createItem(d);
    assertTrue(whole instanceof SourceEntry);
    assertEquals(3, whole.getEntries().length);

    // The group and node formats need an index and return null without one.
    assertNull(formats[1].createItem(d));
    // Picks whichever of the first two groups is named workers.
    int workers = d.getGroups()[0].getName().equals("workers") ? 0 : 1;
    Session group = formats[1].createItem(d, workers);
    assertTrue(group instanceof PageEntry);
    assertEquals("workers", group.getTitle());
    assertEquals(2, group.getEntries().length);
    assertEquals("worker-2", group.getEntries()[1].getName());

    assertNull(formats[2].createItem(d));
    // Node index 2 gives the scope of worker-2.
    Session node = formats[2].createItem(d, 2);
    assertTrue(node instanceof ItemEntry);
    assertEquals("worker-2", node.getTitle());
  }

  @Test(timeout = 60000)
  public void aPickOnTheTimelineScopesTheView() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, Docs.PARTIAL.replace("demo run", "scope test"));
    click(w, "Method times");
    assertTrue(export(w).contains("3000 <root>"));
    // Group timeline is enabled only while the whole document is in scope.
    assertTrue(item(w, "Group timeline").isEnabled());

    click(w, "One node...");
    List<String> picked = new ArrayList<>();
    // Each row picked in the node list scopes the view to that node and disables Group timeline;
    // One node... then reopens the list for the next pick.
    for (int row = 0; row < 2; row++) {
      clickRow(w, row, 1, false);
      assertFalse(item(w, "Group timeline").isEnabled());
      picked.add(export(w));
      click(w, "One node...");
    }
    clickRow(w, 2, 1, false); // only the nodes whose weight is the header's mode are offered: no third row
    // With the node list still up, Method times stays disabled.
    assertFalse(item(w, "Method times").isEnabled());
    assertTrue(picked.toString(), picked.contains("1500 <root>\n1500 app.Main.main\n900 app.Main.work\n40 java.lang.Object.<init>\n"));
    assertTrue(picked.toString(), picked.contains("800 app.Main.helper\n800 <root>\n"));

    picked.clear();
    for (int row = 0; row < 2; row++) {
      click(w, "One group...");
      clickRow(w, row, 1, false);
      picked.add(export(w));
    }
    // Each group pick is exported in turn; the workers group shows helper and root at 1500 and
    // work at 300.
    assertTrue(picked.toString(), picked.contains("1500 app.Main.helper\n1500 <root>\n300 app.Main.work\n"));
    click(w, "Whole document");
    // Whole document brings back the full rows.
    assertTrue(export(w).contains("3000 <root>"));
  }

  @Test(timeout = 60000)
  public void scopesThatNeedPartsAreDisabledWithoutThem() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, Docs.HEAP.replace("Demo heap", "heap scopes"));
    // A heap document offers only the whole-document scope; the group and node scopes are
    // disabled.
    assertTrue(item(w, "Whole document").isEnabled());
    assertFalse(item(w, "One group...").isEnabled());
    assertFalse(item(w, "One node...").isEnabled());
  }

  // a child program: the first window, then the ways the program ends
  public static void main(String[] args) throws Exception {
    // Run only as a child by runChild; its output lines are what the test compares.
    BrowserWindow a = start();
    if (args[0].equals("close")) {
      click(a, "New window");
      BrowserWindow b = (BrowserWindow) BrowserWindow.windows.lastElement();
      JFrame frame = BrowserWindow.getDialogParent(a);
      SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      if (BrowserWindow.windows.size() == 1 && BrowserWindow.getDialogParent(b).isShowing())
        System.out.println("one left");
      click(b, "Close window");
    } else {
      click(a, "Exit");
    }
    // Gives the program time to end by itself; if it is still running it prints still running and
    // exits with 3, which runChild rejects.
    Thread.sleep(20000);
    System.out.println("still running");
    System.exit(3);
  }

  private static String runChild(String mode) throws Exception {
    File out = new File(dir, mode + ".out");
    // Starts the child with this JVM's java binary and class path; standard output goes to a file
    // in dir, and errors are discarded.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), WindowJobsTest.class.getName(), mode)
        .redirectOutput(out).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // The 60 s wait covers the child's 20 s sleep, so a child that does not end on its own still
    // exits, but with status 3.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, p.exitValue());
    return Files.readString(out.toPath());
  }

  // waits up to 5 s for the menu item to be there and enabled, then clicks it as menu does
  private static void click(BrowserWindow w, String text) throws Exception {
    // Up to 100 tries 50 ms apart, so 5 s in all; the item is fetched twice for each check.
    for (int i = 0; i < 100 && (item(w, text) == null || !item(w, text).isEnabled()); i++)
      Thread.sleep(50);
    menu(w, text);
  }

  private static JFileChooser waitForChooser() throws Exception {
    // The chooser is found inside whichever dialog shows next.
    return find(waitForDialog(), JFileChooser.class).get(0);
  }

  // presses the button of the message dialog that shows, returns its message
  private static String pressMessage() throws Exception {
    JDialog d = waitForDialog();
    JOptionPane pane = find(d, JOptionPane.class).get(0);
    // Reads the message before button 0 closes the dialog.
    String message = String.valueOf(pane.getMessage());
    press(d, 0);
    return message;
  }
}
