package app.browser.window;

import app.cache.entries.PageEntry;
import app.cache.entries.Session;
import app.parse.Document;
import app.route.search.DocumentKind;

/**
 * One group of the document, picked on the kind's timeline of groups.
 */
public class OwnerItemProvider extends Format {
  public OwnerItemProvider(DocumentKind kind) {
    super("One group...", kind);
  }

  public Session createItem(Document d, int index) {
    return index < 0 ? null : new PageEntry(d, index);
  }
}
