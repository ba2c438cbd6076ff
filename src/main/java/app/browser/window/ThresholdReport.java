package app.browser.window;

import java.util.Vector;

import javax.swing.ImageIcon;

import app.browser.Check;
import app.parse.ClassInfo;
import app.parse.Descriptor;
import app.parse.Member;
import app.browser.session.ReportItem;
import app.browser.session.Session;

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
            ClassLoader.getSystemResource(ThresholdReport.xorString2(""));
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
      super(xorString2(""));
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

      return xorString2("");
   }

   /**
    * Checks whether this signature check should be applied to this session.
    * @param sc Session to check.
    */
   public boolean accepts(Session sc) {

      return sc != null && sc.getClassInfo() != null && sc.isClassLevel() && sc.getClassInfo().hasFlag(64);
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
      if (sc.isClassLevel() && sc.getSource().getType() == 3 && sc.getSource().getClassInfo() != null
            && sc.getSource().getClassInfo().hasAttribute(128)) {
         Member[] hotFlds = sc.getSource().getClassInfo().getMembers();
         for (int i = 0; i < hotFlds.length; i++) {
            if (hotFlds[i].getDescriptor().getFullName().equals(xorString2(""))) {
               long fs = hotFlds[i].getTime();
               if (fs > 100000) {
                  fraction = .5f * hotFlds[i].getOwnTime() / hotFlds[i].getTime();
                  voluminous = true;
                  break;
               }
            }
         }
      }

      ClassInfo cls = sc.getClassInfo();

      Member[] flds = cls.getMembers();
      int appSize = 0;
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
               err.descriptor = mbr.getDescriptor();

               err.percent =
                   100.0f * mbr.getTime() / appSize
                   / mbr.getCallCount() / (mbr.getCallers().size() + 1);

               // Add hot spot details
               if (voluminous) {
                  err.hotspot = true;
                  err.hotspotTime = (long)(mbr.getTime()*fraction);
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

      if (md.getName().equals(xorString2("")) || md.getName().equals(xorString2("")))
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
