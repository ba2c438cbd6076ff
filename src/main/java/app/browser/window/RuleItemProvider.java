package app.browser.window;

import app.cache.entries.ItemEntry;
import app.cache.entries.Session;
import app.parse.Document;
import app.route.search.DocumentKind;

/**
 * One node of the document, picked on the kind's timeline of nodes.
 */
public class RuleItemProvider extends Format {
  public RuleItemProvider(DocumentKind kind) {
    super("One node...", kind);
  }

  public Session createItem(Document d, int index) {
    return index < 0 ? null : new ItemEntry(d, index);
  }
}
