package app.parse;

import java.util.Vector;

/**
 *  A call graph: the arcs between methods, the members they join, and
 *  flags that say which figures the arcs carry.
 *  <p>
 *  1 always; 2 sizes or times; 4 times are processor times; 8 complete arcs;
 *  16 and 1024 times; 32 own times; 64 and 512 call counts;
 *  128 and 4096 sizes; 256 own sizes; 2048 longest calls.
 *  <p>
 *  A member is found through Descriptor.resolved, which the reader clears
 *  before it builds another graph.
 */

public class ClassInfo {

    private int flags;
    private Vector calls = new Vector();
    private Vector members = new Vector();

    public ClassInfo(int flags) {
        this.flags = flags;
    }

    public int getFlags() { return flags; }

    /** true when all the given flags are set */
    public boolean hasFlag(int mask) { return (flags & mask) == mask; }

    /** true when any of the given flags is set */
    public boolean hasAnyFlag(int mask) { return (flags & mask) != 0; }

    public boolean hasData() { return calls.size() > 0; }

    /** a new arc between the members of the two methods */
    public Counter addCall(Descriptor from, Descriptor to) {
        Counter c = new Counter(memberOf(from), memberOf(to));
        calls.addElement(c);
        return c;
    }

    private Member memberOf(Descriptor d) {
        if (d.resolved == null) {
            d.resolved = new Member(d);
            members.addElement(d.resolved);
        }
        return d.resolved;
    }

    public Counter[] getCalls() {
        Counter[] result = new Counter[calls.size()];
        calls.copyInto(result);
        return result;
    }

    public Counter[] getCounters() { return getCalls(); }

    public Member[] getMembers() {
        Member[] result = new Member[members.size()];
        members.copyInto(result);
        return result;
    }
}
