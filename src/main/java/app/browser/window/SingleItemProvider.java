/*
 * Makes the whole document the scope, with no pick needed.
 */
package app.browser.window;

import app.cache.entries.Session;
import app.cache.entries.SourceEntry;
import app.parse.Document;
import app.route.search.DocumentKind;

/**
 * The whole document.
 */
public class SingleItemProvider extends Format {
  public SingleItemProvider(DocumentKind kind) {
    super("Whole document", kind);
  }

  /**
   * Ignores the index, so the scope exists at once.
   */
  public Session createItem(Document d, int index) {
    return new SourceEntry(d);
  }
}
