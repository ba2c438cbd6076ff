package app.browser.window;

import static app.browser.window.Gui.*;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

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

    BrowserWindow window = start();
    JFrame frame = BrowserWindow.getDialogParent(window);
    assertTrue(frame.isShowing());

    List<String> menus = menuTexts(window);
    assertTrue(menus.toString(), menus.containsAll(List.of("File", "Find", "Options", "Scope", "View", "Reports", "Help")));
    JMenu file = find(frame.getContentPane(), JMenuBar.class).get(0).getMenu(0);
    assertTrue(file.getItemCount() > 5);
  }
}
