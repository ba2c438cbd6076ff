package app.index;

/**
 * Class exposing the items of an object graph as entries
 */
public class ItemSource2 extends Settings {
  // the entries
  protected Item[] entries;
  // the root items
  protected Item[] roots;
  
  // constructor
  public ItemSource2(int flags, Item[] entries, Item[] roots) {
    super(flags);
    this.entries = entries;
    this.roots = roots;
  }

  // retrieves the entries
  public Item[] getEntries() {
    return entries;
  }
  
  // retrieves the root items
  public Item[] getRoots() {
    return roots;
  }
  
  // return the size of the map
  public int size() {
    return entries.length;
  }
  
  // return the weight for the specified entry
  public long weightAt(int index) {
    return entries[index].getSourceSize();
  }
  
  // exposes the entry name
  public String nameAt(int index) {
    return entries[index].getSource().getName(true);
  }
}
