package app.browser.window;

import java.util.Vector;

import javax.swing.ImageIcon;

import app.core.Check;
import app.cache.entries.ItemFactory;
import app.cache.entries.Session;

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
         java.net.URL iconURL = ClassLoader.getSystemResource(FilteredReport.xorString3("\u004f\u002f\u002c\u0079\u000b\u0009\u002a\u002a\u007b\u000c\u0043\u003e\u0026\u0073\u0056\u0056\"\u0024"));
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
      super(xorString3("\u006b\u0029\u0037\u007f\u0017\u0042\u003f\u0063\u0060\u0011\u0052\u0024\u0063\u007f\u0011\u0041\u0024\u0063\u0078\u000f\u0048\u006c\u0020\u0078\u000b\u0052"));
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

      return xorString3("\u006b\u0029\u0037\u007f\u0017\u0042\u003f\u0063\u0060\u0010\u0049\u003f\u0026\u0037\u0017\u0051\"\u0063\u0064\u0011\\\u0029\u0063\u003f\u0017\u0054\u0060\u0063\u0060\u0011\u0052\u0024\u002c\u0062\u000c\u0006\u003f\u002a\u006d\u001d\u0055\u0060\u0063\u0078\u000f\u0048\u006c\u0037\u007e\u0015\u0043\u0065\u0063\u007e\u000b\u0006\u0021\u002c\u0064\u000c\u0006\u0023\u0025\u0037\u000c\u004e\u0029\u002a\u0065\u0058\u0052\u0023\u0037\u0076\u0014");
   }

   /**
    * Checks whether this signature check should be applied to this session.
    * @param sc Session to check.
    */
   public boolean accepts(Session sc) {

      return sc != null && sc.isTimed() && ItemFactory.isSelectable(sc.getAttributes());
   }

   /**
    * Creates a Vector of ReportItems for this signature.
    * @param sc Session which this signature report reports on.
    */
   protected Vector collectItems(Session sc) {
      
      Check.require(accepts(sc), xorString3(""));
      return ItemFactory.selectEntries(sc.getAttributes(), (int)sc.getDuration());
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
