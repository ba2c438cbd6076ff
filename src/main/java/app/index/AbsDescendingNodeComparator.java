package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order by absolute weight
 */
public class AbsDescendingNodeComparator extends HeapSorter {
  // the owning source
  private final DataSource2 owner;
  
  // constructor
  protected AbsDescendingNodeComparator(DataSource2 owner) {
    this.owner = owner;
  }
  
  // order check
  public boolean compare(Object o1, Object o2) {
    WeightedRef _q1 = (WeightedRef) o1;
    WeightedRef _q2 = (WeightedRef) o2;
    return (Math.abs(_q1.weight) > Math.abs(_q2.weight));
  }
}
