/*
 * Maps ids numbered 1 to size0 onto dense positions 0..count-1 in the order they are added,
 * keeping an Integer and a name at each position; add fills the next free position and records it,
 * and slotOf looks it up again.
 */
package app.browser.window;

import app.core.Check;

public class IndexMap
{
  private Integer[] ids;
  private String[] names;
  private int[] slots;
  private int count;

  public int size()
  {
    // Returns the capacity fixed at construction, not the number of entries added so far.
    return this.ids.length;
  }

  public String nameAt(int slot) {
    return this.names[slot];
  }

  public Integer idAt(int slot) {
    return this.ids[slot];
  }

  /**
   * The id must lie in 1..slots.length and must not have been added before; a call after the
   * arrays are full throws ArrayIndexOutOfBoundsException.
   */
  public void add(int id, int slot, String name)
  {
    Check.check((id > 0) && (id <= this.slots.length), unscramble2(""));

    Check.check(this.slots[(id - 1)] == -1, unscramble2(""));

    this.ids[this.count] = new Integer(slot);
    this.names[this.count] = name;
    this.slots[(id - 1)] = (this.count++);
  }

  public int slotOf(int id) {
    Check.check((id > 0) && (id <= this.slots.length), unscramble2(""));

    return this.slots[(id - 1)];
  }

  public IndexMap(int count, int size0) {
    this.ids = new Integer[count];
    this.names = new String[count];
    this.slots = new int[size0];

    // -1 marks an id that has not been added yet
    for (int n = 0; n < size0; n++)
      this.slots[n] = -1;

    this.count = 0;
  }

  private static String unscramble2(String s)
  {
    char[] ac;
    ac = s.toCharArray();
    for (int i = 0, j = ac.length; i < j; i++)
      ac[i] = (char)(ac[i] ^ ("ZIE K".charAt(i % 5)));

    return new String(ac);
  }
}
