package app.index;

/**
 * Named, weighted reference to an item
 */
public final class ChunkRef {
  // the associated item
  private Item state;
  // the weight
  private long size;
  // the name
  private String name;

  // constructor
  public ChunkRef(String name, Item state, long size) {
    this.name = name;
    this.state = state;
    this.size = size;
  }

  // exposes the name
  public final String getName() {
    return name;
  }

  // exposes the associated item
  public final Item getTarget() {
    return state;
  }

  // exposes the weight
  public final long getSize() {
    return size;
  }
}
