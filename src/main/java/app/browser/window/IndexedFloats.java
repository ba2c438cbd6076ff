/*
 * Holds one float per IndexMap position, reached either by id through slotOf or directly by
 * position; the array is sized from the map's capacity.
 */
package app.browser.window;

public class IndexedFloats
{
  public int[] indices;
  public float[] values;
  private IndexMap index;

  public int size()
  {
    return this.values.length;
  }

  public void put(int id, float value) {
    // An id that was never added maps to -1, so the array access throws.
    int slot = this.index.slotOf(id);
    this.values[slot] = value;
  }

  public float get(int id) {
    int slot = this.index.slotOf(id);
    return this.values[slot];
  }

  public Integer getBoxed(int slot) {
    return this.index.idAt(slot);
  }

  public String getName(int slot) {
    return this.index.nameAt(slot);
  }

  public float getDirect(int slot) {
    return this.values[slot];
  }

  public IndexedFloats(IndexMap index)
  {
    this.index = index;
    this.values = new float[this.index.size()];
  }
}
