/*
 * Compares WeightedRef objects by signed weight, and equal weights return false, so compare is a
 * strict ordering.
 */
package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order
 */
public class DescendingNodeComparator extends HeapSorter {
  public boolean compare(Object o1, Object o2) {
    WeightedRef _q1 = (WeightedRef)o1;
    WeightedRef _q2 = (WeightedRef)o2;
    return (_q1.weight > _q2.weight);
  }
}
