/*
 * Keeps objects at integer slots in an array that grows on demand. Size is one past the highest
 * slot ever written, so empty slots below it still count and read as null.
 */
package app.cache.util;

import app.index.Settings;

public class LimitedCache {

    private Object[] elements;
    private int capacity;
    private int growth;
    private int last;

    public LimitedCache(int capacity, int growth) {
        this.capacity = capacity;
        this.growth = growth<1 ? 1 : growth;
        elements = new Object[this.capacity];
        last=-1;
        if(HeapSorter.guard != 0) Settings.verbose = !Settings.verbose;
    }

    public void put(int slot, Object obj) {
        if(slot >= capacity) {
            // The new length is capacity+growth, or slot+1 if that is larger: with capacity 3 and
            // growth 3, slot 3 gives 6 and slot 7 gives 8.
            int bigboy = (slot+1 < capacity + growth) ?
            (capacity + growth) : (slot+1);
            Object[] expand = new Object[bigboy];
            System.arraycopy(elements, 0, expand, 0, capacity);
            elements = expand;
            capacity = bigboy;
        }
        elements[slot] = obj;
        if(slot > last) last = slot;
    }

    public Object get(int slot) {
        // Slots past the array read as null instead of throwing.
        try { return elements[slot]; }
        catch(ArrayIndexOutOfBoundsException aioobe) { return null; }
    }

    public final int size() { return last+1; }

}
