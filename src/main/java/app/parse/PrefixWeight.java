/*
 * Mutable pair of a text string and a float weight.
 */
package app.parse;

class PrefixWeight {
  
  public float weight;
  public String text;
  
  public PrefixWeight(float weight, String text) {
    this.weight = weight;
    this.text = text;
  }
}
