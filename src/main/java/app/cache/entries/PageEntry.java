/*
 * Presents one node group of a Document as a Session. The constructor collects, in document order,
 * every note whose group is that same group object and keeps them as the entries. Title,
 * attributes, tables and timing are read from the group on each call, while location and segments
 * are always null.
 */
package app.cache.entries;

import app.core.Check;
import app.index.Settings;
import app.parse.ClassInfo;
import app.parse.Details;
import app.parse.Document;
import app.parse.IntMap;
import app.parse.Node;
import app.parse.NodeGroup;

public class PageEntry extends Session {
   private int index;
   /**
    * Notes belonging to this group, in the order they appear in the document's notes. The array is
    * filled once in the constructor and returned as is by getEntries, with length zero when no
    * note matches.
    */
   private Node[] matchedItems;

   public PageEntry(Document document, int index) {
      super(document);
      boolean bypass = Session.bypass;
      this.index = index;
      // The constructor indexes getGroups() and reads getNotes() without null checks, so both must
      // be present here even though the getters tolerate a null groups array.
      NodeGroup g = document.getGroups()[index];
      Node[] notes = document.getNotes();
      int i = 0;
      int c = 0;
      boolean checkBound = !bypass;

      // first pass counts the notes of the group, second pass collects them
      while (true) {
         if (checkBound) {
            if (i < notes.length) {
               checkBound = false;
               continue;
            }

            // After the counting pass, c holds the exact match count, so the array is allocated at
            // its final size. c and i are then reset and reused as the write and read positions.
            this.matchedItems = new Node[c];
            c = 0;
            i = 0;
            if (!bypass) {
               boolean checkCopyBound = !bypass;

               while (true) {
                  if (checkCopyBound) {
                     if (i < notes.length) {
                        checkCopyBound = false;
                        continue;
                     }

                     if (!bypass) {
                        if (Settings.verbose) {
                           Session.bypass = !bypass;
                        }
                        return;
                     }
                  } else {
                     Node[] target = notes;
                     int slot = i;
                     if (!bypass) {
                        // Group membership is tested by reference identity, not equals. Example:
                        // notes whose groups are g, h, g give a count of 2 and matchedItems
                        // holding notes 0 and 2.
                        if (target[slot].getGroup() == g) {
                           target = this.matchedItems;
                           slot = c;
                           c++;
                           target[slot] = notes[i];
                        }
                     } else {
                        target[slot] = notes[i];
                     }
                  }

                  i++;
                  checkCopyBound = true;
               }
            }
         } else if (notes[i].getGroup() == g) {
            c++;
         }

         i++;
         checkBound = true;
      }
   }

   @Override
   public String getTitle() {
      NodeGroup[] groups = this.source.getGroups();
      return groups == null ? null : groups[this.index].getName();
   }

   @Override
   public ClassInfo getAttributes() {
      NodeGroup[] groups = this.source.getGroups();
      return groups == null ? null : groups[this.index].getClassInfo();
   }

   @Override
   public IntMap getLiveTable() {
      NodeGroup[] groups = this.source.getGroups();
      return groups == null ? null : groups[this.index].getLiveTable();
   }

   @Override
   public IntMap getCreatedTable() {
      NodeGroup[] groups = this.source.getGroups();
      return groups == null ? null : groups[this.index].getCreatedTable();
   }

   @Override
   public Details getLocation() {
      return null;
   }

   @Override
   public Node[] getEntries() {
      return this.matchedItems;
   }

   @Override
   public NodeGroup[] getSegments() {
      return null;
   }

   @Override
   public boolean isTimed() {
      NodeGroup[] groups = this.source.getGroups();
      // A group counts as timed only when its end value is positive; a missing groups array gives
      // false.
      return groups == null ? false : groups[this.index].getEnd() > 0;
   }

   @Override
   public long getDuration() {
      NodeGroup[] groups = this.source.getGroups();
      // Fails through Check.check when groups are absent instead of returning a default. Otherwise
      // the duration is the group's end minus its start.
      Check.check(groups != null, decodeString(""));
      return groups[this.index].getEnd() - groups[this.index].getStart();
   }

   /**
    * Position-keyed XOR with five key characters, the same scheme as in the sibling classes.
    */
   private static String decodeString(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;

      for (int i = 0; i < length; i++) {
         int pos = i;
         switch (i % 5) {
            case 0:
               chars[pos] ^= '\n';
               break;
            case 1:
               chars[pos] ^= 'h';
               break;
            case 2:
               chars[pos] ^= 'i';
               break;
            case 3:
               chars[pos] ^= '0';
               break;
            case 4:
               chars[pos] ^= '\t';
         }
      }

      return new String(chars);
   }
}
