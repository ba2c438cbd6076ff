/*
 * Running count and total for one Descriptor; add adds both deltas, which may be negative.
 */
package app.parse;

/**
 * Accumulates a count and a total for a Descriptor.
 */

public class Stats {

    private Descriptor owner;
    private int count;
    /**
     * Package-private, so other classes in app.parse can change total without calling add.
     */
    long total;

    public Stats(Descriptor parent) {
        owner = parent;
    }

    public void add(int i, long j) {
        count += i;
        total += j;
    }

    public Descriptor getOwner() {
        return owner;
    }

    public int getCount() {
        return count;
    }

    public long getTotal() {
        return total;
    }

}
