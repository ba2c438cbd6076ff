package app.browser.window;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.cache.entries.EntryFilter;
import app.cache.entries.Session;
import app.core.Check;
import app.parse.Document;
import app.parse.Node;
import app.route.search.DocumentKind;

public class SubDocumentListener extends TreeHost {
  private javax.swing.JComponent currentView;
  private javax.swing.JComponent summaryView;
  private JLabel emptyLabel;

  private Config result;
  private Document firstInfo;
  private Document secondInfo;
  private Session firstKey;
  private Session secondKey;
  private void showView(JComponent view) {
    if (this.currentView != null)
      panel.remove(this.currentView);
    panel.add(view, unscramble2("\u0078\u001b\u007c\u006a\u0049\u0049"));
    this.currentView = view;
    panel.validate();
    panel.repaint();
  }

  public SubDocumentListener(Document a1, Document a2) {
    firstInfo = a1;
    secondInfo = a2;
    summaryView = new CenteredPanel(buildSummary(secondInfo, firstInfo));
    emptyLabel = new JLabel(unscramble2(""), 0);
  }

  public int getFlags() {
    if (result == null)
      return 0;
    return result.getFlags();
  }

  public boolean hasAnyFlag(int s) {
    if (result == null)
      return false;
    return (result.getFlags() & s) != 0;
  }

  public boolean hasAllFlags(int count) {
    if (result == null)
      return count == 0;
    return (result.getFlags() & count) == count;
  }

  public boolean acceptsSource(Format f)
  {
    return false;
  }

  public boolean acceptsTarget(Signature provider)
  {
    return false;
  }

  public void attach(BrowserWindow controller)
  {
    this.controller = controller;

    this.showQualifiedNames = this.controller.isShowingQualifiedNames();
    this.showSignatures = this.controller.isShowingSignatures();
    this.source = this.controller.getCurrentFormat();
    this.firstKey = this.source.createItem(this.firstInfo);
    this.secondKey = this.source.createItem(this.secondInfo);

    updateView();
  }

  public void detach(BrowserWindow controller) {
    if (this.result != null) {
      this.result.onDetach(this);
    }
    this.controller = null;
  }

  public void onStateChanged(Config cfg) {
    Check.check(this.controller != null, unscramble2(""));

    if (cfg == this.result)
      this.controller.validateMenus();
  }

  public void clearTarget(Signature provider) {
    Check.check(false, unscramble2(""));
  }

  public void setSource(Format f)
  {
    this.source = f;
    this.firstKey = this.source.createItem(this.firstInfo);
    this.secondKey = this.source.createItem(this.secondInfo);

    updateView();
  }

  public String exportText(String path) {
    return this.result.exportText(path);
  }

  public boolean accepts(DocumentKind kind) {
    return kind.matchesPair(this.firstInfo, this.secondInfo);
  }

  public void setComparison(DocumentKind k)
  {
    this.comparison = k;
    updateView();
  }

  // Shows the summary without a comparison, the linked view if one can be
  // created, or the empty label otherwise.
  private void updateView()
  {
    boolean changed = false;
    if (this.result != null)
    {
      this.result.onDetach(this);
      this.result = null;
      changed = true;
    }

    if (this.comparison == null)
    {
      showView(this.summaryView);
    }
    else if ((this.firstKey != null) && (this.secondKey != null)
        && ((this.result = this.comparison.createComparisonView(this.firstKey, this.secondKey)) != null))
    {
      this.result.onAttach(this);
      showView(this.result.getComponent());
      changed = true;
    }
    else {
      showView(this.emptyLabel);
    }

    if (changed) this.controller.validateMenus();
  }

  public String find()
  {
    Check.check(this.controller != null, unscramble2(""));

    Check.check(this.result != null, unscramble2(""));

    return this.result.find();
  }

  public String useSelection() {
    Check.check(this.controller != null, unscramble2(""));

    Check.check(this.result != null, unscramble2(""));

    return this.result.useSelection();
  }

  public String selectMatches(EntryFilter f, boolean all) {
    return this.result.selectMatches(f, all);
  }

  public String findAll() {
    Check.check(this.controller != null, unscramble2(""));

    Check.check(this.result != null, unscramble2(""));

    return this.result.findAll();
  }

  public void refresh() {
    this.result.refresh();
  }

  public void setShowQualifiedNames(boolean n) {
    this.showQualifiedNames = n;
    if (this.result != null)
      this.result.setShowQualifiedNames(n);
  }

  public void setShowSignatures(boolean n)
  {
    this.showSignatures = n;
    if (this.result != null)
      this.result.setShowSignatures(n);
  }

  private static Component buildSummary(Document a1, Document a2)
  {
    Container left;
    Container right;

    JLabel c = null;
    String text;

    left = new JPanel();
    right = new JPanel();

    left.setLayout(new GridLayout(8, 1, 15, 15));
    right.setLayout(new GridLayout(8, 2, 15, 15));

    left.add(new JLabel(unscramble2("\u007d\u0017\u007e\u007b"), 4));
    right.add(c = new JLabel(a1.getSimpleName(), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(a2.getSimpleName(), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u0077\u001f\u0070\u007b\u0040"), 4));
    right.add(c = new JLabel(a1.getLabel(), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(a2.getLabel(), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u006b\u000c\u007d\u0079\u005e\u005a\u0013"), 4));
    right.add(c = new JLabel(a1.findName(), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(a2.findName(), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u006f\u0017\u0066\u0072\u0049"), 4));
    right.add(c = new JLabel(a1.getTitle(), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(a2.getTitle(), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u007f\u000b\u0060\u007f\u0058\u0052\u0011\u007c"), 4));
    right.add(c = new JLabel(a1.getDurationText(), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(a2.getDurationText(), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u0077\u001f\u0060\u0079\u0049\u0048\n\u0032\u007d\u0040\u005a\r\u0061"), 4));
    if (a1.getLiveTable() != null)
      text = new StringBuffer().append(TreeHost.formatPercent(a1.getLiveTable().getFraction())).append(unscramble2("\u001e\u005e\u007d\u0078\u000c\u0057\u0017\u0064\u007b\u000c\u0059\u0007\u0066\u007b\u005f")).toString();
    else
      text = unscramble2("");
    right.add(c = new JLabel(text, 2));
    c.setForeground(Color.black);

    if (a2.getLiveTable() == null)
      text = unscramble2("");
    else
      text = new StringBuffer().append(TreeHost.formatPercent(a2.getLiveTable().getFraction())).append(unscramble2("\u001e\u005e\u007d\u0078\u000c\u0057\u0017\u0064\u007b\u000c\u0059\u0007\u0066\u007b\u005f")).toString();
    right.add(c = new JLabel(text, 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u0076\u001b\u0066\u0076\u0043\u005f\r"), 4));
    right.add(c = new JLabel(Integer.toString(a1.getSectionCount()), 2));
    c.setForeground(Color.black);
    right.add(c = new JLabel(Integer.toString(a2.getSectionCount()), 2));
    c.setForeground(Color.black);

    left.add(new JLabel(unscramble2("\u0075\u0011\u0076\u007b\u005f"), 4));
    if (a1.getNotes() != null)
      text = Integer.toString(a1.getNotes().length);
    else
      text = unscramble2("");
    right.add(c = new JLabel(text, 2));
    c.setForeground(Color.black);

    Node[] notes = a2.getNotes();
    if (notes == null) {
      text = unscramble2("");
    } else {
      notes = a2.getNotes();
      text = Integer.toString(notes.length);
    }
    right.add(c = new JLabel(text, 2));
    c.setForeground(Color.black);

    Container b = new Box(0);
    b.add(left);
    b.add(Box.createHorizontalStrut(15));
    b.add(right);
    return b;
  }

  private static String unscramble2(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ (";~\022\036,".charAt(i % 5)));

    return new String(ac);
  }
}
