/*
 * Passes each window-closing event to BrowserWindow.closeWindow for the window given at
 * construction; other window events use the adapter's empty defaults.
 */
package app.browser.window;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class WindowCloseListener
    extends WindowAdapter {
  private final BrowserWindow frame;

  protected WindowCloseListener(BrowserWindow bw) {
    super();
    this.frame = bw;
  }

  public void windowClosing(WindowEvent evt) {
    BrowserWindow.closeWindow(this.frame);
  }
}
