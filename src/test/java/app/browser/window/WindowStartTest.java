package app.browser.window;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * Starts the window as the program does, gets past the expiry notice by
 * pressing its button, and checks that the main window shows its menus.
 */
public class WindowStartTest {

  @Test(timeout = 60000)
  public void windowStartsWithItsMenus() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());

    Thread starter = new Thread(BrowserWindow::create);
    starter.start();

    JDialog notice = null;
    while (notice == null) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JOptionPane.class).isEmpty())
          notice = (JDialog) w;
    }
    JButton button = find(notice, JButton.class).get(0);
    SwingUtilities.invokeAndWait(button::doClick);
    starter.join();

    BrowserWindow window = (BrowserWindow) BrowserWindow.windows.firstElement();
    JFrame frame = BrowserWindow.getDialogParent(window);
    assertTrue(frame.isShowing());

    List<String> menus = new ArrayList<>();
    for (JMenuBar bar : find(frame.getContentPane(), JMenuBar.class))
      for (int i = 0; i < bar.getMenuCount(); i++)
        menus.add(bar.getMenu(i).getText());
    assertTrue(menus.toString(), menus.containsAll(List.of("File", "Find", "Options", "Scope", "View", "Reports", "Help")));
    JMenu file = find(frame.getContentPane(), JMenuBar.class).get(0).getMenu(0);
    assertTrue(file.getItemCount() > 5);
  }

  private static <T extends Component> List<T> find(Container c, Class<T> type) {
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
