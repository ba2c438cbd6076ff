package app.browser.window;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The Swing helpers the window tests share: starting and closing windows,
 * menus, dialogs, documents written to files, and the view's listing.
 */
final class Gui {

  private Gui() { }

  // the file the last export wrote
  static File lastExport;

  // starts a window as the program does; before the first one the expiry notice shows, and its button is pressed
  static BrowserWindow start() throws Exception {
    if (BrowserWindow.windows.isEmpty()) {
      Thread starter = new Thread(BrowserWindow::create);
      starter.start();
      press(waitForDialog(JOptionPane.class), 0);
      starter.join();
    } else {
      SwingUtilities.invokeAndWait(BrowserWindow::create);
    }
    return (BrowserWindow) BrowserWindow.windows.lastElement();
  }

  // ends the windows' action threads and disposes them without ending the program; the next window shows the notice again
  static void closeAll() throws Exception {
    for (Object w : BrowserWindow.windows.toArray()) {
      BrowserWindow.markReady((BrowserWindow) w);
      SwingUtilities.invokeAndWait(() -> BrowserWindow.getDialogParent((BrowserWindow) w).dispose());
    }
    BrowserWindow.windows.clear();
  }

  // the content pane of the window's frame: menu bar, toolbar, view and status bar
  static Container content(BrowserWindow w) {
    return BrowserWindow.getDialogParent(w).getContentPane();
  }

  // a new temporary file with the given ending (".prof" for a document) that holds the text
  static File write(String ending, String text) throws Exception {
    File f = File.createTempFile("doc", ending);
    f.deleteOnExit();
    Files.writeString(f.toPath(), text);
    return f;
  }

  // writes the text to a file and opens it in the window as a document
  static void open(BrowserWindow w, String text) throws Exception {
    File f = write(".prof", text);
    SwingUtilities.invokeAndWait(() -> BrowserWindow.openFile(w, f.getPath()));
  }

  // the current view's listing as Find > Export as text writes it, one row a line, blanks squeezed
  static String export(BrowserWindow w) throws Exception {
    File f = lastExport = write(".txt", "");
    String[] error = new String[1];
    SwingUtilities.invokeAndWait(() -> error[0] = BrowserWindow.getCurrentView(w).exportText(f.getPath()));
    assertNull(error[0]);
    StringBuilder b = new StringBuilder();
    for (String line : Files.readAllLines(f.toPath()))
      b.append(line.trim().replaceAll(" +", " ")).append('\n');
    return b.toString();
  }

  // the item with the text directly in one of the window's menus (in the named one unless menu is null), or null
  static JMenuItem item(BrowserWindow w, String menu, String text) {
    for (JMenuBar bar : find(content(w), JMenuBar.class))
      for (int i = 0; i < bar.getMenuCount(); i++)
        if (menu == null || menu.equals(bar.getMenu(i).getText()))
          for (Component c : bar.getMenu(i).getMenuComponents())
            if (c instanceof JMenuItem && !(c instanceof JMenu) && text.equals(((JMenuItem) c).getText()))
              return (JMenuItem) c;
    return null;
  }

  static JMenuItem item(BrowserWindow w, String text) {
    return item(w, null, text);
  }

  // clicks an enabled item of the window's menus, then waits until the window's action thread and the
  // event queue are idle; a dialog it opens stays open
  static void menu(BrowserWindow w, String text) throws Exception {
    JMenuItem item = item(w, text);
    assertTrue(text, item != null && item.isEnabled());
    SwingUtilities.invokeLater(item::doClick);
    SwingUtilities.invokeAndWait(() -> { });
    waitFor(() -> !BrowserWindow.isBusy(w) || dialog(Component.class) != null);
    SwingUtilities.invokeAndWait(() -> { });
  }

  static List<String> menuTexts(BrowserWindow w) {
    List<String> texts = new ArrayList<>();
    for (JMenuBar bar : find(content(w), JMenuBar.class))
      for (int i = 0; i < bar.getMenuCount(); i++)
        texts.add(bar.getMenu(i).getText());
    return texts;
  }

  static List<String> labels(Container c) {
    List<String> texts = new ArrayList<>();
    for (JLabel l : find(c, JLabel.class))
      texts.add(l.getText());
    return texts;
  }

  // the table or timeline the window's view paints
  static ScrollablePanel canvas(BrowserWindow w) {
    return find(BrowserWindow.getCurrentView(w).getPanel(), ScrollablePanel.class).get(0);
  }

  // clicks (or double-clicks) a row of the view's table or timeline, with shift to add to the selection
  static void clickRow(BrowserWindow w, int row, int clicks, boolean shift) throws Exception {
    mouse(canvas(w), 20, BaseTable.PADDING + 16 * row + 8, clicks, shift);
  }

  static void mouse(Component c, int x, int y, int clicks, boolean shift) throws Exception {
    for (int i = 1; i <= clicks; i++) {
      int n = i;
      SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
          System.currentTimeMillis(), shift ? InputEvent.SHIFT_DOWN_MASK : 0, x, y, n, false, MouseEvent.BUTTON1)));
    }
    SwingUtilities.invokeAndWait(() -> { });
  }

  // presses the dialog's button (by index or text) and waits until the dialog closes
  static void press(JDialog d, Object which) throws Exception {
    click(d, which);
    waitFor(() -> !d.isShowing());
  }

  // presses a button that leaves the dialog open
  static void click(JDialog d, Object which) throws Exception {
    List<JButton> buttons = find(d, JButton.class);
    JButton button = which instanceof Integer ? buttons.get((Integer) which) : null;
    for (JButton b : buttons)
      if (which.equals(b.getText()))
        button = b;
    SwingUtilities.invokeLater(button::doClick);
    SwingUtilities.invokeAndWait(() -> { });
  }

  static JDialog waitForDialog() throws Exception {
    return waitForDialog(Component.class);
  }

  // waits for a showing dialog that holds a component of the type
  static JDialog waitForDialog(Class<? extends Component> type) throws Exception {
    waitFor(() -> dialog(type) != null);
    return dialog(type);
  }

  // a showing dialog that holds a component of the type (any showing dialog for Component), or null
  static JDialog dialog(Class<? extends Component> type) {
    for (Window x : Window.getWindows())
      if (x instanceof JDialog && x.isShowing() && !find((JDialog) x, type).isEmpty())
        return (JDialog) x;
    return null;
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    while (!condition.call())
      Thread.sleep(50);
  }

  static <T extends Component> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container) child, type));
    }
    return found;
  }
}
