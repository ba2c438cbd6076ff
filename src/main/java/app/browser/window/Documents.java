package app.browser.window;

import app.parse.Document;

/**
 * The documents loaded so far, shared by all windows; null while none is loaded.
 */
public class Documents {
  static Document[] all;

  static synchronized void add(Document d) {
    Document[] list = new Document[all == null ? 1 : all.length + 1];
    if (all != null)
      System.arraycopy(all, 0, list, 0, all.length);
    list[list.length - 1] = d;
    all = list;
  }
}
