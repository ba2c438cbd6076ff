/*
 * Counts how often each ItemInfo is recorded in a Hashtable that maps the item to its
 * UsageCounter. Callers record every usage first and then call finish once. Finish copies the
 * counters into the inherited usages array, drops the map and sorts the array by count with
 * DescendingCountComparator.
 */
package app.index;

import app.parse.ItemInfo;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Counts the usages of items in a hash table
 */
public class HashedUsageIndex extends UsageIndex {
  // the name of the index
  private String name;
  // the storage
  private Hashtable usageMap;
  
  // constructor
  public HashedUsageIndex(String name) {
    super(Settings.FLAG_NONE);
    this.name = name;
    this.usageMap = new Hashtable();
  }

  // usage recorder
  public void recordUsage(ItemInfo q) {
    app.core.Check.check(usageMap != null, decode(""));
    // Lookup relies on ItemInfo equals and hashCode. A new counter starts at one, so recording one
    // item three times gives 1, 2, 3.
    UsageCounter qi = (UsageCounter)usageMap.get(q);
    if (qi == null) {
      usageMap.put(q, new UsageCounter(q));
    }
    else
      qi.increment();
  }

  // finishing routine
  public void finish() {
    // Sizing from the map fills the array exactly, and because the enumeration order is
    // unspecified, only the later sort fixes the order.
    count = usageMap.size();
    usages = new UsageCounter[count];
    int index = 0;
    for (Enumeration e = usageMap.elements(); e.hasMoreElements();) {
      UsageCounter qi = (UsageCounter) e.nextElement();
      usages[index++] = qi;
    }
    // After this, recordUsage and a second finish have no map left to use.
    usageMap = null;
    // done - sort
    new DescendingCountComparator(this).sort(usages, count);
  }
  
  // exposes the name
  public String getName() {
    return name;
  }

  // decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 96;
          break;
        case 1:
          key = 124;
          break;
        case 2:
          key = 52;
          break;
        case 3:
          key = 81;
          break;
        default:
          key = 52;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
