/*
 * Orders WeightedItem entries by signed weight for HeapSorter, and DataSource.compact uses it to
 * sort its compacted array.
 */
package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order
 */
public class DescendingComparator extends HeapSorter {
  protected DescendingComparator() {
  }
  
  public boolean compare(Object o1, Object o2) {
    WeightedItem _q1 = (WeightedItem)o1;
    WeightedItem _q2 = (WeightedItem)o2;
    // Strictly greater only, so equal weights give false.
    return (_q1.weight > _q2.weight);
  }
}
