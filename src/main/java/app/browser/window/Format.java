package app.browser.window;

import app.cache.entries.Session;
import app.parse.Document;
import app.route.search.DocumentKind;

/**
 * The scope of a document that the views show: the whole document, or one
 * part of it picked on the read-only timeline of a document kind.
 */
public abstract class Format {
  private String name;
  private DocumentKind kind;

  protected Format(String name, DocumentKind kind) {
    this.name = name;
    this.kind = kind;
  }

  public String getName() {
    return name;
  }

  /** the kind whose timeline picks the part, null for the whole document */
  public DocumentKind getKind() {
    return kind;
  }

  /** true when the scope needs no pick, so that two documents can be compared in it */
  public boolean isAvailable() {
    return kind == null;
  }

  /** the session of the scope, null while no part is picked */
  public Session createItem(Document d) {
    return createItem(d, -1);
  }

  /** the session of the part at the given index, null when index is negative */
  public abstract Session createItem(Document d, int index);
}
