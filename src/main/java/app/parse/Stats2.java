/*
 * Adds up a count and a total for one node. It can also keep a Stats entry per descriptor key
 * holding that descriptor's share.
 */
package app.parse;

import app.cache.util.ObjectTable;
import java.util.Enumeration;

public class Stats2 {

    private FileEntry node;
    private int count;
    private long total;

    private ObjectTable breakdown;


    public Stats2(boolean useBreakdown, FileEntry node, int count, long total) {
        this.node = node;
        this.count = count;
        this.total = total;
        if(useBreakdown) breakdown = new ObjectTable(6);
    }

    /**
     * Starting at count 2 and total 10, record(d, 1, 5) gives 3 and 15. It also adds 1 and 5 to
     * d's own Stats, creating that entry on first use.
     */
    public void record(Descriptor descriptor, int count, long total) {
        this.count+=count;
        this.total+=total;
        if(breakdown!=null) {
            Stats s = (Stats) breakdown.lookup(descriptor.getKey());
            if(s==null) {
                s = new Stats(descriptor);
                breakdown.store(descriptor.getKey(), s);
            }
            s.add(count,total);
        }
    }

    public void reset() {
    }

    public FileEntry getNode() { return node; }

    public long getTotal() { return total; }

    public int getCount() { return count; }

    public Enumeration getBreakdown() {
        // Needs the breakdown to exist; it is only created when useBreakdown was true.
        return breakdown.elements();
    }

}
