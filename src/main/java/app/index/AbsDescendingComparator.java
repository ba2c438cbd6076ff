/*
 * Supplies HeapSorter with a strict order on WeightedItem entries by absolute weight, so the sign
 * is ignored.
 */
package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order by absolute weight
 */
public class AbsDescendingComparator extends HeapSorter {
  private final DataSource owner;
  
  protected AbsDescendingComparator(DataSource owner) {
    this.owner = owner;
  }
  
  public boolean compare(Object o1, Object o2) {
    WeightedItem _q1 = (WeightedItem)o1;
    WeightedItem _q2 = (WeightedItem)o2;
    // For weights -7 and 5, 7 > 5 gives true, while equal magnitudes give false.
    return (Math.abs(_q1.weight) > Math.abs(_q2.weight));
  }
}
