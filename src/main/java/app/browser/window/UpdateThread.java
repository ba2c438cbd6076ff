/*
 * Background thread that runs a BrowserWindow's queued actions one after another until the window
 * reports it has stopped.
 */
package app.browser.window;

import javax.swing.AbstractAction;

class UpdateThread extends Thread {
  private final BrowserWindow controller;

  // Runs the window's queued actions one at a time until it stops.
  public void run() {
    // Priority 1 equals Thread.MIN_PRIORITY.
    setPriority(1);

    while (!BrowserWindow.isStopped(controller))
    {
      AbstractAction action = BrowserWindow.nextAction(controller);
      // A null action loops straight back, so the thread keeps polling.
      if (action == null) continue;

      // updateBusyState follows each setBusy change, and actionFinished runs only after busy is
      // cleared.
      BrowserWindow.setBusy(controller, true);
      BrowserWindow.updateBusyState(controller);
      // The action gets a null event; an exception thrown here ends run before busy is reset.
      action.actionPerformed(null);
      BrowserWindow.setBusy(controller, false);
      BrowserWindow.updateBusyState(controller);
      BrowserWindow.actionFinished(controller);
    }
  }

  public UpdateThread(BrowserWindow a1)
  {
    super(unscramble2(""));

    controller = a1;
  }

  private static String unscramble2(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ ("<8sE6".charAt(i % 5)));

    return new String(ac);
  }
}
