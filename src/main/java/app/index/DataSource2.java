package app.index;

import app.parse.Descriptor;

/**
 * Abstract superclass for classes exposing a set of Descriptor objects
 */
public abstract class DataSource2 extends Settings {
  // the hint shown when the rows have details
  protected static String DETAILS_HINT = "Double-click a row to list its callers.";
  // the entries
  protected WeightedRef[] entries;
  // number of entries in the set
  protected int count = 0;
  
  // constructor
  public DataSource2(int flags) {
    super(flags);
  }
  
  // returns the number of entries
  public int size() {
    return count;
  }

  // exposes the associated key at the specified index
  public String nameAt(int index) {
    return entries[index].item.getName(true);
  }

  // exposes the associated descriptor at the specified index
  public Descriptor entryAt(int index) {
    return entries[index].item;
  }
  
  // exposes the associated weight at the specified index
  public long weightAt(int index) {
    return entries[index].weight;
  }

  // searches the specified method key (name and signature) and returns the index
  public int indexOf(String key) {
    for (int i = 0; i < count; i++) {
      if (key.equals(entries[i].item.getKey()))
        return i;
    }
    return -1;
  }
}
