/*
 * Compares PathEntry objects by signed weight, and compare is true only when the first weight is
 * strictly greater.
 */
package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order
 */
public class DescendingEntryComparator extends HeapSorter {
  public boolean compare(Object o1, Object o2) {
    PathEntry _q1 = (PathEntry)o1;
    PathEntry _q2 = (PathEntry)o2;
    return (_q1.weight > _q2.weight);
  }
}
