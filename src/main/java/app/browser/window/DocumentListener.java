/*
 * Hosts the view of one document in a window's panel and rebuilds it when the scope, the compared
 * kind or the window changes. attach copies the window's settings and format before the first
 * update, since updateView reports to the window's menus, and detach releases the view. The
 * session key is the scope: null while a part-picking format waits for a pick, until select sets
 * it from the picked index.
 */
package app.browser.window;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.cache.entries.EntryFilter;
import app.cache.entries.Session;
import app.cache.entries.SourceEntry;
import app.core.Check;
import app.parse.Document;
import app.route.search.DocumentKind;

/**
 * The host of the views of one document. Without a kind it shows a summary;
 * with one, the kind's view of the current scope. A scope that is a part of
 * the document is picked first on the timeline of its format's kind.
 */
public class DocumentListener extends TreeHost {
  /**
   * The component now in the panel's centre; showView removes it before adding the next, so only
   * one is shown at a time.
   */
  private JComponent currentView;
  private JComponent summaryView;
  private JLabel emptyLabel;

  /**
   * The kind's view now shown, null while the summary or the empty label is up or after detach;
   * flag queries and forwarded actions go through it.
   */
  private Config result;
  private Document info;
  private Session key;

  public DocumentListener(Document d) {
    info = d;
    summaryView = new CenteredPanel(buildSummary(d));
    emptyLabel = new JLabel("This view does not apply to the document or scope.", JLabel.CENTER);
  }

  private void showView(JComponent view) {
    if (currentView != null)
      panel.remove(currentView);
    panel.add(view, BorderLayout.CENTER);
    currentView = view;
    panel.validate();
    panel.repaint();
  }

  public int getFlags() {
    // With no view there are no flags, so hasAnyFlag is false for every mask and hasAllFlags is
    // true only for a mask of 0.
    return result == null ? 0 : result.getFlags();
  }

  public boolean hasAnyFlag(int flags) {
    return (getFlags() & flags) != 0;
  }

  public boolean hasAllFlags(int flags) {
    return (getFlags() & flags) == flags;
  }

  public boolean accepts(DocumentKind k) {
    return key != null && k.matchesClass(key);
  }

  public boolean acceptsSource(Format f) {
    // A format without a kind covers the whole document and fits any document; otherwise its kind
    // must match this one.
    return f.getKind() == null || f.getKind().matchesMember(info);
  }

  public boolean acceptsTarget(Signature p) {
    return key != null && p.accepts(key);
  }

  public void attach(BrowserWindow w) {
    controller = w;
    showQualifiedNames = w.isShowingQualifiedNames();
    showSignatures = w.isShowingSignatures();
    source = w.getCurrentFormat();
    key = source.createItem(info);
    updateView();
  }

  public void detach(BrowserWindow w) {
    // Clearing controller here also makes a pending select callback skip its update.
    if (result != null)
      result.onDetach(this);
    result = null;
    controller = null;
  }

  public void onStateChanged(Config c) {
    Check.check(controller != null, "view changed while detached");
    // Changes reported by a view that has already been replaced are ignored.
    if (c == result)
      controller.validateMenus();
  }

  public void setComparison(DocumentKind k) {
    comparison = k;
    updateView();
  }

  public void setSource(Format f) {
    source = f;
    key = f.createItem(info);
    updateView();
  }

  /** takes the part at the index picked on the timeline as the scope */
  public void select(int index) {
    key = source.createItem(info, index);
    // the timeline that calls this is replaced once its click is handled
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The window may have detached in the meantime, and updateView needs the controller to
        // revalidate menus.
        if (controller != null)
          updateView();
      }
    });
  }

  public void clearTarget(Signature p) {
    p.render(this, key);
  }

  // Shows the picking timeline while no part is picked, else the kind's view
  // of the scope, the summary without a kind, or the empty label.
  private void updateView() {
    // Menus are revalidated only when a view was dropped or added; moving between the summary and
    // the empty label leaves the flags at 0.
    boolean changed = false;
    if (result != null) {
      result.onDetach(this);
      result = null;
      changed = true;
    }
    // A part-picking format with nothing picked shows its kind's timeline of the whole document,
    // whatever the comparison kind is.
    if ((key == null) && (source.getKind() != null))
      result = source.getKind().createView(new SourceEntry(info));
    else if ((key != null) && (comparison != null))
      result = comparison.createView(key);
    if (result != null) {
      result.onAttach(this);
      showView(result.getComponent());
      changed = true;
    } else if (comparison == null) {
      showView(summaryView);
    } else {
      showView(emptyLabel);
    }
    if (changed)
      controller.validateMenus();
  }

  /**
   * These forwards expect a kind's view to be shown, since result is null otherwise.
   */
  public String exportText(String path) {
    return result.exportText(path);
  }

  public String find() {
    return result.find();
  }

  public String useSelection() {
    return result.useSelection();
  }

  public String findAll() {
    return result.findAll();
  }

  public String selectMatches(EntryFilter f, boolean all) {
    return result.selectMatches(f, all);
  }

  public void refresh() {
    result.refresh();
  }

  public void setShowQualifiedNames(boolean n) {
    showQualifiedNames = n;
    if (result != null)
      result.setShowQualifiedNames(n);
  }

  public void setShowSignatures(boolean n) {
    showSignatures = n;
    if (result != null)
      result.setShowSignatures(n);
  }

  private static JComponent buildSummary(Document d) {
    String[] names = { "File", "Label", "Program", "Title", "Duration" };
    String[] values = { d.getSimpleName(), d.getLabel(), d.findName(), d.getTitle(), d.getDurationText() };
    // Five name rows, one blank spacer row and the Views hint make seven rows of two columns.
    JPanel grid = new JPanel(new GridLayout(names.length + 2, 2, 15, 15));
    for (int i = 0; i < names.length; i++) {
      grid.add(new JLabel(names[i], JLabel.RIGHT));
      grid.add(new JLabel(values[i], JLabel.LEFT));
    }
    grid.add(new JLabel(""));
    grid.add(new JLabel(""));
    grid.add(new JLabel("Views:", JLabel.RIGHT));
    grid.add(new JLabel("choose one from the View menu", JLabel.LEFT));
    return grid;
  }
}
