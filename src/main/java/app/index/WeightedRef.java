/*
 * Pairs a Descriptor with a long weight, which same-package comparators read directly.
 */
package app.index;

import app.parse.Descriptor;

/**
 * Helper class
 */
public class WeightedRef {
  public Descriptor item;
  protected long weight;
  
  public WeightedRef(Descriptor item, long weight) {
    this.item = item;
    this.weight = weight;
  }
}
