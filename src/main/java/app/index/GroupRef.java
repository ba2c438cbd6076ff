package app.index;

/**
 * Helper class
 */
public final class GroupRef {
  // the associated tree item
  private TreeItem group;
  // the weight
  private long weight;
  
  // constructor
  public GroupRef(TreeItem group, long weight) {
    this.group = group;
    this.weight = weight;
  }
  
  // exposes the associated tree item
  public final TreeItem getTarget() {
    return group;
  }
  
  // exposes the associated weight
  public final long getWeight() {
    return weight;
  }
}
