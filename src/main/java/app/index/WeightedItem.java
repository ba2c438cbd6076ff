package app.index;

import app.parse.ClassRef;

/**
 * Helper class
 */
public class WeightedItem {
  // the associated class reference
  public ClassRef item;
  // the associated weight
  public long weight;
  
  // constructor
  public WeightedItem(ClassRef item, long weight) {
    this.item = item;
    this.weight = weight;
  }
}
