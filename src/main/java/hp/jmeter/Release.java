/*
 * Stores a fixed release tag and returns it through id() without its leading marker.
 */
package hp.jmeter;

public class Release 
{
   private static final String releaseTag =
      "@(#) PerfMeter 1.1.1, November 30, 2000.";
   private static final String copyright = "(C) Copyright 1999-2000 Example Software Company. All rights reserved. No part of this program may be photocopied, reproduced, or transmitted without prior written consent of Example Software Company.";
   
   public static String id()
   {
      // Cuts off the five-character marker prefix and keeps the rest of the tag.
      return releaseTag.substring("@(#) ".length());
   }
}
