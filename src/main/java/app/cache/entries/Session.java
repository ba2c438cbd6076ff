/*
 * Abstract read-only view of a Document. SourceEntry covers the whole document, ItemEntry one note
 * and PageEntry one node group. Getters may return null where a view has no such data.
 */
package app.cache.entries;

import app.parse.ClassInfo;
import app.parse.Details;
import app.parse.Document;
import app.parse.IntMap;
import app.parse.Node;
import app.parse.NodeGroup;

public abstract class Session {
   protected Document source;
   /**
    * Package-wide switch shared by every instance, read by ItemFactory.selectEntries and the
    * PageEntry constructor.
    */
   static boolean bypass;

   public Session(Document document) {
      this.source = document;
   }

   public Document getSource() {
      return source;
   }

   public abstract String getTitle();

   public abstract ClassInfo getAttributes();

   public abstract IntMap getLiveTable();

   public abstract IntMap getCreatedTable();

   public abstract Details getLocation();

   public abstract Node[] getEntries();

   public abstract NodeGroup[] getSegments();

   public abstract boolean isTimed();

   public abstract long getDuration();
}
