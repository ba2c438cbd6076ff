package app.index;

import app.parse.ItemInfo;

/**
 * Data structure wrapping an item together with its references
 */
public final class Item {
  // the wrapped item
  private ItemInfo source;
  // the associated references
  private ChunkRef[] chunks;
  // size taken from the wrapped item
  private long sourceSize;
  // reference count, initially one
  private int refCount;
  // state flags
  public boolean childrenShown, marked;
  public boolean visiting, flagD;
  // associated data object
  public Object payload;
  // associated value
  public long offset;

  // constructor
  public Item(ItemInfo source) {
    this.source = source;
    sourceSize = source.getSize();
    refCount = 1;
  }
  
  // sets the references
  public final void setChunks(ChunkRef[] chunks) {
    this.chunks = chunks;
  }
  
  // exposes the references
  public final ChunkRef[] getChunks() {
    return chunks;
  }

  // exposes the wrapped item
  public final ItemInfo getSource() {
    return source;
  }
  
  // size taken from the wrapped item
  public final long getSourceSize() {
    return sourceSize;
  }
  
  // exposes the reference count
  public final int getRefCount() {
    return refCount;
  }
}
