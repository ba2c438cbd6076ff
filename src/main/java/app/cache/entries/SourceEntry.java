/*
 * Presents a whole Document as a Session by passing every call straight to the document. Unlike
 * the per-note and per-group views, it can report location details, all notes and all groups.
 */
package app.cache.entries;

import app.parse.ClassInfo;
import app.parse.Details;
import app.parse.Document;
import app.parse.IntMap;
import app.parse.Node;
import app.parse.NodeGroup;

public class SourceEntry extends Session {
   public SourceEntry(Document document) {
      super(document);
   }

   @Override
   public String getTitle() {
      // The title is whatever findName returns; nothing is stored in this object.
      return this.source.findName();
   }

   @Override
   public ClassInfo getAttributes() {
      return this.source.getTree();
   }

   @Override
   public IntMap getLiveTable() {
      return this.source.getLiveTable();
   }

   @Override
   public IntMap getCreatedTable() {
      return this.source.getCreatedTable();
   }

   @Override
   public Details getLocation() {
      return this.source.getInfo();
   }

   @Override
   public Node[] getEntries() {
      return this.source.getNotes();
   }

   @Override
   public NodeGroup[] getSegments() {
      return this.source.getGroups();
   }

   @Override
   public boolean isTimed() {
      return this.source.isTimed();
   }

   @Override
   public long getDuration() {
      return this.source.getDuration();
   }
}
