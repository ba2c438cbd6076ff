package app.index;

import app.parse.SourceRange;

/**
 * Abstract superclass for classes maintaining sorted coverage sets
 */
public abstract class RangeIndex extends Settings {
  // the set of ranges
  protected RangeRecord[] ranges;
  // number of ranges in the set
  protected int count = 0;
  
  // constructor
  public RangeIndex(int flags) {
    super(flags);
  }
  
  // returns the number of ranges
  public int size() {
    return count;
  }

  // exposes the associated name at the specified index
  public String nameAt(int index) {
    return ranges[index].node.getName();
  }

  // exposes the start position of the range at the given index
  public long weightAt(int index) {
    return ranges[index].start;
  }
  
  // exposes the end position of the range at the given index
  public long extentAt(int index) {
    return ranges[index].end;
  }
  
  // exposes the range object at the specified index
  public SourceRange refAt(int index) {
    return ranges[index].node;
  }
}
