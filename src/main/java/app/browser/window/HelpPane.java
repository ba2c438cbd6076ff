package app.browser.window;

import hp.jmeter.Release;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class HelpPane {
  // Static Methods
  // -------------------------------------------------------------
  public static void showAboutDialog(Component par) {
    Object[] options;
    options = new Object[1];
    options[0] = unscramble("\u0001\u0009");

    JOptionPane
    .showOptionDialog(par, new JLabel[] {new JLabel(Release.id(), 0),
        new JLabel(unscramble(""), 0),
        new JLabel(unscramble(""), 0)},
        unscramble(""), -1, -1,
        null, options, options[0]);
  }

  public static JComponent loadPage(String n) {
    URL url2 = ClassLoader.getSystemResource(n);
    HtmlViewer img = null;
    try {
      img = new HtmlViewer(url2);
    } catch (IOException e) {
      return new JLabel(unscramble(""), 0);
    }
    return img;
  }

  // Constructors
  // -------------------------------------------------------------

  public HelpPane() {
  }

  private static String unscramble(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ ("NB\024L\032".charAt(i % 5)));

    return new String(ac);
  }
}
