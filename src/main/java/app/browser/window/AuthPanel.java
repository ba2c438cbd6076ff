package app.browser.window;

import javax.swing.JTextField;

import app.cache.entries.EntryFilter;

class AuthPanel extends PanelUtils {
  private JTextField secondaryField;

  // Override
  // -------------------------------------------------------------
  protected void refresh() {
    inputField.setText(title);
    secondaryField.setText(subtitle);
    for (int i = 1; i < 3; i++)
      panels[i].validate();
  }

  protected EntryFilter collect() {
    String t = inputField.getText().trim();
    String t2 = secondaryField.getText().trim();

    if ((differs(title, t))
        || (differs(subtitle, t2))) {
      label = (note = null);
    }

    title = t;
    subtitle = t2;
    if (title.equals(""))
      title = null;
    if (subtitle.equals(""))
      subtitle = null;
    return new EntryFilter(title, subtitle, null);
  }

  // Constructors
  // -------------------------------------------------------------
  AuthPanel() {
    super(3);
    secondaryField = createInputRow(2, unscramble("\\\u002b\u0039\u0023\u005a\u006b\u002f"));

  }

  private static String unscramble(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ ("\fJZH;".charAt(i % 5)));

    return new String(ac);
  }
}
