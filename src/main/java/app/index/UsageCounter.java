package app.index;

import app.parse.ItemInfo;

/**
 * Usage counter
 */
public class UsageCounter {
  // the counted item
  protected ItemInfo source;
  // the usage count
  protected int usages;
  
  // constructor
  protected UsageCounter(ItemInfo source) {
    this.source = source;
    this.usages = 1;
  }
  
  // increments usage count
  protected void increment() {
    usages++;
  }
}
