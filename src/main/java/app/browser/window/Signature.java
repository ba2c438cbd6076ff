package app.browser.window;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

import app.core.Check;
import app.cache.entries.ReportItem;
import app.cache.entries.Session;

/**
 * Signature provides an interface for signature checks to be implemented.
 * <br>All that must be done is to extend this class, implimenting the abstract
 * methods.
 * <br><p>It is only necessary to be aware of this class if there is a desire to
 * create another signature check.
 */
public abstract class Signature {

   /**
    * Name of this signature.
    */
   private String name;

   /**
    * Initialize with name.
    * @param name Name of this signature check.
    */
   protected Signature(String name) {

      this.name = name;
   }

   /**
    * Gets the name of this signature check.
    */
   public String getName() {

      return name;
   }

   /**
    * Gets the icon associated with this signature report.
    */
   public ImageIcon getIcon() {

      return null;
   }

   /**
    * Gets the description of this signature check.
    */
   public String getDescription() {

      return null;
   }

   /**
    * Checks whether this signature check should be applied to this session.
    * @param sc Session to check.
    */
   public abstract boolean accepts(Session sc);

   /**
    * Creates a Vector of ReportItems for this signature.
    * @param sc Session which this signature report reports on.
    */
   protected abstract Vector collectItems(Session sc);

   /**
    * Presents the signature check results.
    * @param host Object which displays the results.
    * @param sc Session which this signature report reports on.
    */
   public void render(TreeHost host, Session sc) {
 
        Vector temp = collectItems(sc);

        ReportItem[] items = null;
        if (temp != null && temp.size() != 0) {

            items = new ReportItem[temp.size()];
            int n = 0;
            for (Enumeration e = temp.elements(); e.hasMoreElements();) {

                items[n++] = (ReportItem) e.nextElement();
            }
            RecordComparator ic = new RecordComparator(this);
            ic.sort(items, items.length);
        }
 
        // Build the report for the given items.
        SelectionDialog r = new SelectionDialog(this, host, items);
        r.show(host.getFrame());
    }

   /**
    * Formats a non-negative value with one decimal place and a percent sign.
    * (e.g. 52.83 would be 52.8%)
    */
   private static String formatPercent(float a)
   {
      Check.require(0 <= a, xorString(""));

      String r = Integer.toString((int) (a * 10 + 0.5f));
      int l = r.length();

      return r.substring(0, l-1) + '.' + r.charAt(l-1) + '%';
   }
   /**
    * Basic xor encyrption / decryption method
    */
   private static String xorString(String in) {

      char[][] key = {
         {(char) 102, (char) 47, (char) 80, (char) 52, (char) 57}
      };
      char[] strbuf = in.toCharArray();

      for (int i = 0, length = strbuf.length; i < length; i++) {

         int key_index = i % key[0].length;
         strbuf[i] = (char) (strbuf[i] ^ key[0][key_index]);
      }
      return new String(strbuf);
   }
}
