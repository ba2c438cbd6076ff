package app.browser.window;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;

import app.cache.entries.EntryFilter;
import app.route.search.DocumentKind;

public abstract class TreeHost implements Observer {
  // Fields
  // -------------------------------------------------------------
  protected BrowserWindow controller;
  protected javax.swing.JPanel panel = new javax.swing.JPanel();

  protected Format source;
  protected DocumentKind comparison;

  protected boolean showQualifiedNames;
  protected boolean showSignatures;

  // Public Methods
  // -------------------------------------------------------------
  public abstract boolean hasAnyFlag(int flags);
  public abstract boolean hasAllFlags(int flags);
  public abstract int getFlags();
  public abstract boolean accepts(DocumentKind k);
  public abstract boolean acceptsSource(Format f);
  public abstract boolean acceptsTarget(Signature p);
  public abstract void attach(BrowserWindow w);
  public abstract void detach(BrowserWindow w);
  public abstract String exportText(String path);
  public abstract void setComparison(DocumentKind k);
  public abstract String useSelection();
  public abstract void onStateChanged(Config c);

  public abstract String find();
  public abstract String findAll();
  public abstract String selectMatches(EntryFilter f, boolean all);
  public abstract void refresh();
  public abstract void setShowQualifiedNames(boolean n);
  public abstract void setShowSignatures(boolean n);
  public abstract void setSource(Format f);
  public abstract void clearTarget(Signature p);

  // Public Methods
  // -------------------------------------------------------------
  public BrowserWindow getController() {
    return controller;
  }

  public JFrame getFrame() {
    return controller.getFrame();
  }

  public JComponent getPanel() {
    return panel;
  }

  public void addMenu(javax.swing.JMenu menu) {
    controller.addMenu(menu);
  }

  public void addButton(JButton button) {
    controller.addButton(button);
  }

  public void removeMenu(javax.swing.JMenu menu) {
    controller.removeMenu(menu);
  }

  public void removeButton(JButton button) {
    controller.removeButton(button);
  }

  public void addComponent(JComponent com) {
    controller.setSidePanel(com);
  }

  public void removeComponent(JComponent com) {
    controller.clearSidePanel();
  }

  public void resetStatus() {
    controller.resetStatusPanel();
  }

  public void setMessage(String name) {
    controller.showStatusText(name);
  }

  public void setStatus(String status) {
    controller.appendStatus(status);
  }

  // Public Methods
  // -------------------------------------------------------------
  public boolean isShowingQualifiedNames() {
    return showQualifiedNames;
  }

  public boolean isShowingSignatures() {
    return showSignatures;
  }

  public void setFlags(int count) { }

  /** picks the part at the given index as the scope; a read-only timeline calls this */
  public void select(int index) { }

  protected static String formatPercent(float n) {
    String s = Long.toString((long)(100.0F * n + 0.5F));
    int m = s.length();
    switch (m) {
      case 1:  return new StringBuffer().append(unscramble("\u006b\u0004\u0070")).append(s).toString();
      case 2:  return new StringBuffer().append(unscramble("\u006b\u0004")).append(s).toString();
    }
    return new StringBuffer().append(s.substring(0, m - 2)).append(".").append(
                                                                               s.substring(m - 2)).toString();
  }

  // Constructors
  // -------------------------------------------------------------
  protected TreeHost()
  {
    panel.setLayout(new BorderLayout());
  }

  private static String unscramble(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ ("[*@\033X".charAt(i % 5)));

    return new String(ac);
  }
}
