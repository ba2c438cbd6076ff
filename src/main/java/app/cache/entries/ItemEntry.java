/*
 * Presents one note of a Document, picked by its array position, as a Session. Title, attributes,
 * tables and timing are read from that note on each call. Location, entries and segments are
 * always null.
 */
package app.cache.entries;

import app.core.Check;
import app.parse.ClassInfo;
import app.parse.Details;
import app.parse.Document;
import app.parse.IntMap;
import app.parse.Node;
import app.parse.NodeGroup;

public class ItemEntry extends Session {
   /**
    * Position in the document's notes array. It is not bounds-checked, so an out-of-range value
    * throws ArrayIndexOutOfBoundsException from the first getter that uses it.
    */
   private int index;

   public ItemEntry(Document document, int index) {
      super(document);
      this.index = index;
   }

   @Override
   public String getTitle() {
      Node[] notes = this.source.getNotes();
      return notes == null ? null : notes[this.index].getName();
   }

   @Override
   public ClassInfo getAttributes() {
      Node[] notes = this.source.getNotes();
      return notes == null ? null : notes[this.index].getClassInfo();
   }

   @Override
   public IntMap getLiveTable() {
      Node[] notes = this.source.getNotes();
      return notes == null ? null : notes[this.index].getLiveTable();
   }

   @Override
   public IntMap getCreatedTable() {
      Node[] notes = this.source.getNotes();
      return notes == null ? null : notes[this.index].getCreatedTable();
   }

   @Override
   public Details getLocation() {
      return null;
   }

   @Override
   public Node[] getEntries() {
      return null;
   }

   @Override
   public NodeGroup[] getSegments() {
      return null;
   }

   @Override
   public boolean isTimed() {
      Node[] notes = this.source.getNotes();
      // A note counts as timed only when its end value is positive; with no notes it is untimed.
      return notes == null ? false : notes[this.index].getEnd() > 0;
   }

   @Override
   public long getDuration() {
      Node[] notes = this.source.getNotes();
      // Unlike the other getters, which return null when notes are absent, this one fails through
      // Check.check.
      Check.check(notes != null, decodeString(""));
      return notes[this.index].getEnd() - notes[this.index].getStart();
   }

   /**
    * XORs each character with one of five fixed characters chosen by its position modulo 5, so
    * running it twice returns the input.
    */
   private static String decodeString(String s) {
      char[] chars = s.toCharArray();
      int length = chars.length;

      for (int i = 0; i < length; i++) {
         int pos = i;
         switch (i % 5) {
            case 0:
               chars[pos] ^= 'X';
               break;
            case 1:
               chars[pos] ^= 'l';
               break;
            case 2:
               chars[pos] ^= '\f';
               break;
            case 3:
               chars[pos] ^= 'w';
               break;
            case 4:
               chars[pos] ^= 'O';
         }
      }

      return new String(chars);
   }
}
