package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for ascending order by start position, then by end position
 */
public class PairOrderComparator extends HeapSorter {
  public boolean compare(Object o1, Object o2) {
    RangeRecord _q1 = (RangeRecord)o1;
    RangeRecord _q2 = (RangeRecord)o2;
    if (_q1.start < _q2.start)
      return true;
    if (_q1.start > _q2.start)
      return false;
    return (_q1.end < _q2.end);
  }
}
