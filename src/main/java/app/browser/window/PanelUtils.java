package app.browser.window;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.cache.entries.EntryFilter;

/**
 * The find form. The criteria are remembered for all views: a row's
 * selection or a dialog's entry sets them, and the form shows them again.
 * Which form a view gets follows the kind of entries its find matches.
 */
abstract class PanelUtils extends JPanel {
  /** the name of a method, class, file or object's class */
  static String title;
  /** the package of a class, file or object's class */
  static String subtitle;
  /** the class of a method */
  static String label;
  /** the signature of a method */
  static String note;
  /** the id of an object */
  static String extra;

  protected JPanel[] panels;
  protected JTextField inputField;

  protected abstract void refresh();

  protected abstract EntryFilter collect();

  PanelUtils(int rows) {
    setLayout(new GridLayout(rows, 1, 0, 4));
    panels = new JPanel[rows];
    panels[0] = new JPanel(new BorderLayout());
    panels[0].add(new JLabel("Fields left empty match anything."), BorderLayout.CENTER);
    add(panels[0]);
    inputField = createInputRow(1, "Name");
  }

  /** adds a labelled input row with a button that clears it */
  protected JTextField createInputRow(int row, String text) {
    JLabel name = new JLabel(text);
    name.setPreferredSize(new Dimension(80, name.getPreferredSize().height));
    JTextField field = new JTextField(28);
    JButton clear = new JButton("Clear");
    clear.addActionListener(new ClearFieldAction(field));
    panels[row] = new JPanel(new BorderLayout(6, 0));
    panels[row].add(name, BorderLayout.WEST);
    panels[row].add(field, BorderLayout.CENTER);
    panels[row].add(clear, BorderLayout.EAST);
    add(panels[row]);
    return field;
  }

  static boolean differs(String a, String b) {
    return !(a == null ? "" : a).equals(b == null ? "" : b);
  }

  static String orNull(String s) {
    return s.length() == 0 ? null : s;
  }

  static void setTitle(String s) { title = s; }

  static void setSubtitle(String s) { subtitle = s; }

  static void setLabel(String s) { label = s; }

  static void setNote(String s) { note = s; }

  static void setExtra(String s) { extra = s; }

  /** takes a class's or a file's name and package as the criteria */
  static void copy(String name, String path) {
    title = name;
    subtitle = path;
    label = note = extra = null;
  }

  /**
   * takes a selected row as the criteria: its name, the package of its class
   * (an object) or its class (a method), and its id (an object) or its
   * signature (a method)
   */
  static void copy(String name, String path, String key) {
    title = name;
    subtitle = label = path;
    note = extra = key;
  }

  /** takes a method's signature, class and name as the criteria */
  static void showDescendants(String signature, String owner, String name) {
    title = name;
    label = owner;
    note = signature;
    subtitle = extra = null;
  }

  /** the form for the kind of entries the host's view finds */
  static PanelUtils formFor(TreeHost host) {
    if (host.hasAnyFlag(8))
      return new MethodForm();
    if (host.hasAnyFlag(0x40))
      return new ObjectForm();
    return new AuthPanel();
  }

  /**
   * asks for the criteria and marks the first match (or all matches) in
   * the host's view; returns the view's message, null when cancelled
   */
  static String find(TreeHost host, boolean all) {
    PanelUtils form = formFor(host);
    form.refresh();
    if (JOptionPane.showConfirmDialog(host.getFrame(), form, all ? "Find all" : "Find",
        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
      return null;
    return host.selectMatches(form.collect(), all);
  }

  /** marks all matches of the current criteria in the host's view, without asking */
  static String findAllWithoutAsking(TreeHost host) {
    PanelUtils form = formFor(host);
    form.refresh();
    return host.selectMatches(form.collect(), true);
  }

  /** the form for methods: name, class and signature */
  static class MethodForm extends PanelUtils {
    private JTextField ownerField;
    private JTextField signatureField;

    MethodForm() {
      super(4);
      ownerField = createInputRow(2, "Class");
      signatureField = createInputRow(3, "Signature");
    }

    protected void refresh() {
      inputField.setText(title);
      ownerField.setText(label);
      signatureField.setText(note);
    }

    protected EntryFilter collect() {
      title = orNull(inputField.getText().trim());
      label = orNull(ownerField.getText().trim());
      note = orNull(signatureField.getText().trim());
      return new EntryFilter(title, label, note);
    }
  }

  /** the form for objects: class name, package and id */
  static class ObjectForm extends PanelUtils {
    private JTextField packageField;
    private JTextField idField;

    ObjectForm() {
      super(4);
      packageField = createInputRow(2, "Package");
      idField = createInputRow(3, "Id");
    }

    protected void refresh() {
      inputField.setText(title);
      packageField.setText(subtitle);
      idField.setText(extra);
    }

    protected EntryFilter collect() {
      title = orNull(inputField.getText().trim());
      subtitle = orNull(packageField.getText().trim());
      extra = orNull(idField.getText().trim());
      return new EntryFilter(title, subtitle, null, extra);
    }
  }
}
