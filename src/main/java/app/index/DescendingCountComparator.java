package app.index;

import app.cache.util.HeapSorter;

/**
 * Comparator for descending order by usage count
 */
public class DescendingCountComparator extends HeapSorter {
  // the owning index
  private final UsageIndex owner;
  
  protected DescendingCountComparator(UsageIndex owner) {
    this.owner = owner;
  }
  
  public boolean compare(Object o1, Object o2) {
    UsageCounter qi1 = (UsageCounter)o1;
    UsageCounter qi2 = (UsageCounter)o2;
    return (qi1.usages > qi2.usages);
  }
}
