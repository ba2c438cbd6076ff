/*
 * Gives HeapSorter a strict order on PathEntry objects by the magnitude of their weight.
 */
package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order by absolute weight
 */
public class AbsDescendingEntryComparator extends HeapSorter {
  private final FileSource owner;
  
  protected AbsDescendingEntryComparator(FileSource owner) {
    this.owner = owner;
  }
  
  public boolean compare(Object o1, Object o2) {
    PathEntry _q1 = (PathEntry)o1;
    PathEntry _q2 = (PathEntry)o2;
    // Weights -3 and 3 have equal magnitude, so the result is false whichever way they are passed.
    return (Math.abs(_q1.weight) > Math.abs(_q2.weight));
  }
}
