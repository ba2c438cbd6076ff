package app.parse;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  A method within a call graph, with the arcs that call it and the arcs
 *  it calls. Its figures are sums over those arcs.
 */

public class Member {

    /** a back-link for the views built on the graph */
    public Object item;

    private Descriptor descriptor;
    private Vector counters = new Vector();
    private Vector callers = new Vector();

    Member(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public Descriptor getDescriptor() { return descriptor; }

    /** the arcs to the members this one calls */
    public Vector getCounters() { return counters; }
    public Vector getChildren() { return counters; }
    public Vector getSections() { return counters; }
    public Vector getEntries() { return counters; }

    /** the arcs from the members that call this one */
    public Vector getCallers() { return callers; }
    public int getRefCount() { return callers.size(); }

    /** the number of calls */
    public long getCallCount() { return sum(callers, 'c'); }

    /** the time spent in the member and in what it calls; a root's is that of its calls */
    public long getTime() { return sum(callers.isEmpty() ? counters : callers, 't'); }
    public long getTotal() { return getTime(); }

    /** the time spent in the member itself */
    public long getOwnTime() { return getTime() - sum(counters, 't'); }
    public long getUsed() { return getOwnTime(); }

    /** the size allocated by the member and by what it calls; a root's is that of its calls */
    public long getExtendedTotal() { return sum(callers.isEmpty() ? counters : callers, 's'); }

    /** the size allocated by the member itself */
    public long getExtendedUsed() { return getExtendedTotal() - sum(counters, 's'); }

    private static long sum(Vector arcs, char what) {
        long result = 0;
        for (Enumeration e = arcs.elements(); e.hasMoreElements(); ) {
            Counter c = (Counter) e.nextElement();
            result += what == 'c' ? c.count : (what == 't' ? c.getElapsed() : c.getTotal());
        }
        return result;
    }
}
