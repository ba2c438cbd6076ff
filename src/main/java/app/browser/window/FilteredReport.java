package app.browser.window;

import java.util.Vector;

import javax.swing.ImageIcon;

import app.browser.Check;
import app.browser.session.ItemFactory;
import app.browser.session.Session;

/**
 * Signature whose items are created by the ItemFactory.
 */
public class FilteredReport extends Signature {

   /**
    * Icon representing this Signature render.
    */
   static ImageIcon icon;

   /**
    * Loads the icon from the system resources.
    */
   static {
      try {
         java.net.URL iconURL = ClassLoader.getSystemResource(FilteredReport.xorString3(""));
         icon = new ImageIcon(iconURL);
      }
      catch (NullPointerException e) {
         icon = null;
      }
   }

   /**
    * Initialize FilteredReport Signature
    */
   public FilteredReport() {
      super(xorString3(""));
   }

   /**
    * Gets the icon associated with the FilteredReport Signature.
    */
   public ImageIcon getIcon() {

      return icon;
   }

   /**
    * Gets the description of the FilteredReport Signature.
    */
   public String getDescription() {

      return xorString3("");
   }

   /**
    * Checks whether this signature check should be applied to this session.
    * @param sc Session to check.
    */
   public boolean accepts(Session sc) {

      return sc != null && sc.isClassLevel() && ItemFactory.isApplicable(sc.getClassInfo());
   }

   /**
    * Creates a Vector of ReportItems for this signature.
    * @param sc Session which this signature report reports on.
    */
   protected Vector collectItems(Session sc) {
      
      Check.require(accepts(sc), xorString3(""));
      return ItemFactory.createItems(sc.getClassInfo(), (int)sc.getLimit());
   }

   /**
    * Basic xor encyrption / decryption method
    */
   private static String xorString3(String in) {

      char[][] key = {
         {(char) 38, (char) 76, (char) 67, (char) 23, (char) 120}
      };
      char[] strbuf = in.toCharArray();

      for (int i = 0, length = strbuf.length; i < length; i++) {

         int key_index = i % key[0].length;
         strbuf[i] = (char) (strbuf[i] ^ key[0][key_index]);
      }
      return new String(strbuf);
   }
}
