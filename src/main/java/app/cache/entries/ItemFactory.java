/*
 * Scans the members of a ClassInfo and reports, as ReportItem objects, those whose used amount is
 * a large share of their total. selectEntries requires isSelectable to hold and chooses normal or
 * extended totals from the class flags. It derives a minimum total from the range, then applies
 * per-member thresholds whose required usage share grows with the member's entry count. The three
 * static tuning values feed that threshold.
 */
package app.cache.entries;

import app.core.Check;
import app.index.Settings;
import app.parse.ClassInfo;
import app.parse.Descriptor;
import app.parse.Member;

import java.util.Vector;

public class ItemFactory {
   /**
    * minRatio is the required used share for a member with one entry, and maxRatio is the limit
    * that share approaches as entries grow. minAgeFactor scales the call count in the extended
    * test.
    */
   private static float minRatio = 0.2F;
   private static float maxRatio = 0.6F;
   private static int minAgeFactor = 3;

   /**
    * Selection is possible only for a non-null class that has flag 448 or flag 52; selectEntries
    * asserts this.
    */
   public static boolean isSelectable(ClassInfo _class) {
      return _class != null && (_class.hasFlag(448) || _class.hasFlag(52));
   }

   public static Vector selectEntries(ClassInfo _class, int range) {
      boolean bypass = Session.bypass;
      Check.check(isSelectable(_class), decodeString(""));
      Vector<Object> result = new Vector<>();
      // Flag 448 switches every member read to the extended total and used values and adds the
      // call-count test below.
      int extended = _class.hasFlag(448) ? 1 : 0;
      int limitFlag = _class.hasFlag(32) ? 1 : 0;

      // results are limited by the extended usage when flag 32 is set without bit 4
      limitCheck: {
         if (!bypass) {
            if (limitFlag == 0) {
               limitFlag = 0;
               break limitCheck;
            }

            limitFlag = _class.hasFlag(4) ? 1 : 0;
         }

         if (!bypass) {
            if (limitFlag == 0) {
               limitFlag = 1;
            } else {
               limitFlag = 0;
            }
         }
      }

      int limited = limitFlag;
      // Half a percent of range, truncated. Range 2,000,000 gives 10000, while range 100,000 gives
      // 500, which a non-extended class raises to 5000.
      long minTotal = (long)(0.005F * range);
      int clampState = extended;

      // non-extended classes use a minimum total of at least 5000
      clamp: {
         long value;
         if (!bypass) {
            if (clampState != 0) {
               break clamp;
            }

            value = minTotal;
            if (bypass) {
               minTotal = value;
               break clamp;
            }

            clampState = Long.compare(value, 5000L);
         }

         if (clampState < 0) {
            value = 5000L;
            minTotal = value;
         }
      }

      Member[] members = _class.getMembers();
      int index = 0;
      boolean checkBound;
      if (bypass) {
         Settings.verbose = !Settings.verbose;
         checkBound = false;
      } else {
         checkBound = true;
      }

      while (true) {
         if (checkBound) {
            if (index >= members.length) {
               return result;
            }

            checkBound = false;
            continue;
         }

         Member member = members[index];
         long total;
         long used;
         if (extended != 0) {
            total = member.getExtendedTotal();
            used = member.getExtendedUsed();
            if (bypass) {
               total = member.getTotal();
               used = member.getUsed();
            }
         } else {
            total = member.getTotal();
            used = member.getUsed();
         }

         long space = total - used;
         long entries = member.getEntries().size();
         // nleaf rises from 0 at one entry toward 1 as entries grow, so minSize blends from 0.2
         // toward 0.6. One entry gives 0.2, and five entries give nleaf 4/8 = 0.5 and minSize 0.4.
         float nleaf = (float)(entries - 1L) / (3L + entries);
         float minSize = minRatio * (1.0F - nleaf) + maxRatio * nleaf;
         int state = Long.compare(entries, 0L);

         // A member is skipped unless it has at least one entry, positive free space and a total
         // above minTotal. For extended classes its total must also exceed minAgeFactor times its
         // call count. It is then selected only if used is strictly above total times minSize.
         skip: {
            checkTotal: {
               if (!bypass) {
                  if (state <= 0) {
                     break skip;
                  }

                  state = Long.compare(space, 0L);
                  if (bypass) {
                     break checkTotal;
                  }
               }

               if (state <= 0) {
                  break skip;
               }

               state = Long.compare(total, minTotal);
            }

            checkUsage: {
               if (!bypass) {
                  if (state <= 0) {
                     break skip;
                  }

                  state = extended;
                  if (bypass) {
                     break checkUsage;
                  }
               }

               if (state != 0) {
                  long minAge = minAgeFactor * member.getCallCount();
                  state = Long.compare(total, minAge);
                  if (!bypass) {
                     if (state <= 0) {
                        break skip;
                     }

                     float usedValue = used;
                     float threshold = total * minSize;
                     state = usedValue > threshold ? 1 : usedValue == threshold ? 0 : -1;
                  }
               } else {
                  float usedValue = used;
                  float threshold = total * minSize;
                  state = usedValue > threshold ? 1 : usedValue == threshold ? 0 : -1;
               }
            }

            if (state > 0) {
               Descriptor descriptor = member.getDescriptor();
               // Members whose signature contains the decoded marker string are left out even when
               // they pass the thresholds.
               if (descriptor.getSignature().indexOf(decodeString("\u0026")) < 0) {
                  ReportItem tst = new ReportItem();
                  // total - used is positive here because free space was required above. Example:
                  // total 10000, used 5000 and 5 entries give threshold 4000 and score 100.
                  // lastAccess is 10000 - (long)(5000 / 0.6) = 10000 - 8333 = 1667.
                  float rate = 100.0F * used / (total - used);
                  tst.item = descriptor;
                  tst.score = rate;
                  tst.lastAccess = total - (long)(space / (1.0F - minSize));
                  tst.flagged = true;
                  int limitState = limited;
                  if (!bypass) {
                     if (limitState == 0) {
                        result.addElement(tst);
                        break skip;
                     }

                     // When results are limited, the item is kept only if lastAccess plus the
                     // member's normal used value stays below its extended used value.
                     long pos = tst.lastAccess + member.getUsed();
                     long extendedUsed = member.getExtendedUsed();
                     limitState = Long.compare(pos, extendedUsed);
                  }

                  if (limitState < 0) {
                     result.addElement(tst);
                  }
               }
            }
         }

         index++;
         checkBound = true;
      }
   }

   /**
    * Same position-keyed XOR scheme as the other entry classes, with its own five key characters.
    */
   private static String decodeString(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;

      for (int i = 0; i < length; i++) {
         int pos = i;
         switch (i % 5) {
            case 0:
               chars[pos] ^= 2;
               break;
            case 1:
               chars[pos] ^= 'r';
               break;
            case 2:
               chars[pos] ^= '=';
               break;
            case 3:
               chars[pos] ^= '!';
               break;
            case 4:
               chars[pos] ^= ']';
         }
      }

      return new String(chars);
   }
}
