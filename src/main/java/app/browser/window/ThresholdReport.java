package app.browser.window;

import java.util.Vector;

import javax.swing.ImageIcon;

import app.core.Check;
import app.parse.ClassInfo;
import app.parse.Descriptor;
import app.parse.Member;
import app.cache.entries.ReportItem;
import app.cache.entries.Session;

/**
 * Reports members of the session's class that take more than 1.5% of the
 * total time while having fewer than 3 callers and fewer than 24 calls.
 * <br><p>If the source's class contains a matching member with a time above
 * 100000, each report item also gets a hot spot time.
 */
public class ThresholdReport extends Signature {

   /**
    * Icon representing this Signature render.
    */
   static ImageIcon icon;

   /**
    * Loads the icon from the system resources.
    */
   static {
      try {
         java.net.URL iconURL =
            ClassLoader.getSystemResource(ThresholdReport.xorString2("\u0049\u0031\u0034\u0005\u0043\u000f\u0026\u0033\u0019\u0055\u0053\u003a\u0034\u0007\u0054\u000e\"\u0035\u000c"));
         icon = new ImageIcon(iconURL);
      }
      catch (NullPointerException e) {
         icon = null;
      }
   }

   /**
    * Initialize Threshold Signature
    */
   public ThresholdReport() {
      super(xorString2("\u0063\u003d\u0028\u001f\\\u0059\u0072\u0036\u000e\u0044\u0048\u003d\u003f\u0018\u0010\u0057\u003b\u002f\u0003\u0010\u0046\u0037\u002c\u004b\u0053\u0041\u003e\u0037\u0018"));
   }

   /**
    * Gets the icon associated with the Threshold Signature.
    */
   public ImageIcon getIcon() {

      return icon;
   }

   /**
    * Gets the description of the Threshold Signature.
    */
   public String getDescription() {

      return xorString2("\u006d\u0037\u002f\u0003\u005f\u0044\u0021\u007b\u0004\u0046\u0045\u0020\u007b\u005a\u001e\u0015\u0077\u007b\u0004\u0056\u0000\u0026\u0033\u000e\u0010\u0054\u003b\u0036\u000e\u0010\u0057\u003b\u002f\u0003\u0010\u0046\u0037\u002c\u004b\u0053\u0041\u003e\u0037\u000e\u0042\u0053\u0072\u003a\u0005\u0054\u0000\u0031\u003a\u0007\\\u0053");
   }

   /**
    * Checks whether this signature check should be applied to this session.
    * @param sc Session to check.
    */
   public boolean accepts(Session sc) {

      return sc != null && sc.getAttributes() != null && sc.isTimed() && sc.getAttributes().hasFlag(64);
   }

   /**
    * Creates a Vector of ReportItems for this signature.
    * @param sc Session which this signature report reports on.
    */
   protected Vector collectItems(Session sc) {

      float fraction = 0;

      // The session must be accepted by this signature
      Check.require(accepts(sc), xorString2(""));

      boolean voluminous = false;

      // Look for the hot spot share in the source's class
      if (sc.isTimed() && sc.getSource().getFormat() == 3 && sc.getSource().getTree() != null
            && sc.getSource().getTree().hasFlag(128)) {
         Member[] hotFlds = sc.getSource().getTree().getMembers();
         for (int i = 0; i < hotFlds.length; i++) {
            if (hotFlds[i].getDescriptor().getName(true).equals(xorString2("\u004a\u0033\u002d\n\u001e\u004c\u0033\u0035\u000c\u001e\u0073\u002b\u0028\u001f\u0055\u004d\u007c\u003c\u0008"))) {
               long fs = hotFlds[i].getTime();
               if (fs > 100000) {
                  fraction = .5f * hotFlds[i].getOwnTime() / hotFlds[i].getTime();
                  voluminous = true;
                  break;
               }
            }
         }
      }

      ClassInfo cls = sc.getAttributes();

      Member[] flds = cls.getMembers();
      long appSize = 0;
      for (int i = 0; i < flds.length; i++) {
         appSize += flds[i].getTime();
      }

      if (appSize < 250000) return null;

      int spThld = (int) (appSize * 0.015f);

      final Vector errReports = new Vector();

      for (int j = 0; j < flds.length; j++) {

         Member mbr = flds[j];

         // Only members with few callers and few calls
         if (mbr.getCallers().size() < 3 && mbr.getCallCount() < 24){

            // Members above the threshold that are not ignored
            if (mbr.getTime() > spThld && !isMatchingDescriptor(mbr.getDescriptor())) {

               ReportItem err = new ReportItem();
               err.item = mbr.getDescriptor();

               err.score =
                   100.0f * mbr.getTime() / appSize
                   / mbr.getCallCount() / (mbr.getCallers().size() + 1);

               // Add hot spot details
               if (voluminous) {
                  err.flagged = true;
                  err.lastAccess = (long)(mbr.getTime()*fraction);
               }

               errReports.addElement(err);
            }
         }
      }

      return errReports;
   }


   /**
    * Checks if a call to this method should be ignored
    */
   private boolean isMatchingDescriptor(Descriptor md) {

      if (md.getName().equals(xorString2("\u001c\u0020\u0034\u0004\u0044\u001e")) || md.getName().equals(xorString2("\u001c\u003d\u002f\u0003\u0055\u0052\u006c")))
         return true;

      return false;
   }

   /**
    * Basic xor encyrption / decryption method
    */
   private static String xorString2(String in) {

      char[][] key = {
         {(char) 32, (char) 82, (char) 91, (char) 107, (char) 48}
      };
      char[] strbuf = in.toCharArray();

      for (int i = 0, length = strbuf.length; i < length; i++) {

         int key_index = i % key[0].length;
         strbuf[i] = (char) (strbuf[i] ^ key[0][key_index]);
      }
      return new String(strbuf);
   }

}
