package app.index;

import app.parse.Descriptor;

/**
 * Tree element wrapping a descriptor
 */
public final class TreeItem {
  // the underlying data object
  private Descriptor source;
  // associated weight
  private long total;
  // reference count
  private int refCount;
  // members, weighted
  private GroupRef[] members;
  // state flags
  public boolean childrenShown, marked;
  // traversal flag (visiting) and further state
  public boolean visiting, flagD;
  // associated data object
  public Object payload;
  // associated value
  public long offset;

  // constructor
  public TreeItem(Descriptor source, long total, int refCount) {
    this.source = source;
    this.total = total;
    this.refCount = refCount;
  }
  
  // sets the members
  public final void setMembers(GroupRef[] members) {
    this.members = members;
  }

  // exposes the members
  public final GroupRef[] getMembers() {
    return members;
  }
  
  // exposes the underlying data object
  public final Descriptor getSource() {
    return source;
  }

  // exposes the total weight
  public final long getTotal() {
    return total;
  }
    
  // exposes the reference count
  public final int getRefCount() {
    return refCount;
  }
}
