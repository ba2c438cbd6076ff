package app.browser.window;

import static app.browser.window.Gui.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

import app.index.DifferenceListTest;

/**
 * Runs the two reports of the Reports menu and the comparison of two loaded
 * documents in a window, as a user does through its menus.
 */
public class ReportsAndCompareWindowTest {

  @Test(timeout = 60000)
  public void reportsListTheScoredMethodsHighestFirst() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, ThresholdReportTest.COSTLY);

    JDialog d = runFromMenu(w, "Reports", "Costly methods with few calls");
    JTable t = find(d, JTable.class).get(0);
    assertEquals(List.of("main", "load", "read", "parse"), column(t, 1));
    assertEquals("app.Main", t.getValueAt(0, 0));
    close(d);

    d = runFromMenu(w, "Reports", "Methods with high own cost");
    t = find(d, JTable.class).get(0);
    // load keeps 4800 of its 5000 bytes; 4750 of them above the rule's limit
    assertEquals(List.of("load"), column(t, 1));
    assertEquals("4750", t.getValueAt(0, 2));
    close(d);
  }

  @Test(timeout = 60000)
  public void comparisonShowsBothSummaries() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    BrowserWindow w = start();
    open(w, DifferenceListTest.BASE);
    open(w, DifferenceListTest.NEXT);
    SwingUtilities.invokeAndWait(compareItem(w, "Base run")::doClick);

    // the label column, then the compared and the current document's values row by row
    String shown = waitForLabels(w, "Largest class");
    assertTrue(shown, shown.contains("File|Label|Program|Title|Duration|Largest class|Methods|Nodes|"));
    assertTrue(shown, shown.contains("|Profile report|Profile report|app.Main.main|app.Main.main|Base run|Next run"
        + "|1 min 40 s|3 min 5 s|96.60% of live bytes|93.10% of live bytes|5|5|1|1"));
  }

  @After
  public void closeWindow() throws Exception {
    // leaves no window behind, so that the next test's window shows the expiry notice again
    closeAll();
  }

  private static void open(BrowserWindow w, String text) throws Exception {
    Gui.open(w, text);
    waitForLabels(w, text.substring(text.indexOf("title: ") + 7, text.indexOf('\n', text.indexOf("title: "))));
  }

  // the texts of the window's labels, once one of them is the given text
  private static String waitForLabels(BrowserWindow w, String text) throws Exception {
    while (true) {
      List<String> texts = labels(content(w));
      if (texts.contains(text))
        return String.join("|", texts);
      Thread.sleep(100);
    }
  }

  // the File menu lists one other document as an item, several in a submenu
  private static JMenuItem compareItem(BrowserWindow w, String title) {
    JMenu file = find(content(w), JMenuBar.class).get(0).getMenu(0);
    for (Component c : file.getMenuComponents())
      if (c instanceof JMenu && ((JMenu) c).getText().equals("Compare with"))
        for (Component d : ((JMenu) c).getMenuComponents())
          if (((JMenuItem) d).getText().equals(title))
            return (JMenuItem) d;
    return item(w, "File", "Compare with the other document");
  }

  // chooses the item and waits for the modal dialog it opens
  private static JDialog runFromMenu(BrowserWindow w, String menu, String name) throws Exception {
    JMenuItem it = item(w, menu, name);
    assertTrue(it.isEnabled());
    SwingUtilities.invokeLater(it::doClick);
    return waitForDialog(JTable.class);
  }

  private static void close(JDialog d) throws Exception {
    click(d, "Close");
    assertFalse(d.isShowing());
  }

  private static List<String> column(JTable t, int col) {
    List<String> values = new ArrayList<>();
    for (int row = 0; row < t.getRowCount(); row++)
      values.add((String) t.getValueAt(row, col));
    return values;
  }
}
