package app.index;

import app.parse.ItemInfo;

/**
 * Abstract superclass for classes maintaining hash-based usage statistics
 */
public abstract class UsageIndex extends Settings {
  // the storage
  protected UsageCounter[] usages;
  // number of elements in the storage
  protected int count = 0;
  
  // constructor
  public UsageIndex(int flags) {
    super(flags);
  }
  
  // retrieves the index size
  public int size() {
    return count;
  }
  
  // returns the name associated with the specified index
  public String nameAt(int index) {
    return usages[index].source.getName(true);
  }
  
  // retrieves the weight associated with the specified index
  public long weightAt(int index) {
    return usages[index].usages;
  }
  
  // returns the ItemInfo object at the specified index
  public ItemInfo itemAt(int index) {
    return usages[index].source;
  }
}
