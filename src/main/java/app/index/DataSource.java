package app.index;

import app.cache.util.HeapSorter;
import app.parse.ClassRef;

/**
 * Abstract superclass for classes exposing a set of ClassRef objects
 */
public abstract class DataSource extends Settings {
  // prefix string
  protected static String prefix = decode("");
  // the entries
  protected WeightedItem[] nodes;
  // number of entries in the set
  protected int count = 0;
  
  // constructor
  public DataSource(int flags) {
    super(flags);
  }
  
  // handles the transformation
  // into a fixed-size array
  protected void compact(WeightedItem[] _nodes) {
    // include only the non-null name-weight wrappers
    HeapSorter comparator = new DescendingComparator();
    count = 0;
    for (int i = 0, l = _nodes.length; i < l; i++) {
      if (_nodes[i] == null)
        continue;
      count++;
    }
    // build the compacted array
    nodes = new WeightedItem[count];
    count = 0;
    for (int i = 0, l = _nodes.length; i < l; i++) {
      if (_nodes[i] == null)
        continue;
      nodes[count++] = _nodes[i];
    }
    comparator.sort(nodes, count);
  }
  
  // returns the number of entries
  public int size() {
    return count;
  }

  // exposes the associated key at the specified index
  public String nameAt(int index) {
    return nodes[index].item.getName(true);
  }

  // exposes the associated class reference at the specified index
  public ClassRef entryAt(int index) {
    return nodes[index].item;
  }
  
  // exposes the associated weight at the specified index
  public long weightAt(int index) {
    return nodes[index].weight;
  }
  
  // searches the specified key and returns the index
  public int indexOf(String key) {
    for (int i = 0; i < count; i++) {
      if (key.equals(nodes[i].item.getName(true)))
        return i;
    }
    return -1;
  }

  // decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 78;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 34;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
