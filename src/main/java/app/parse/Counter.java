package app.parse;

/**
 *  A call arc of a call graph, from a calling member to the member it calls:
 *  the number of calls, the time spent in them and the size they allocated.
 */

public class Counter {

    /** the number of calls */
    public long count;

    private Member from;
    private Member to;

    private long total;
    private long minimum;
    private long maximum;
    private long elapsed;

    Counter(Member from, Member to) {
        this.from = from;
        this.to = to;
        from.getCounters().addElement(this);
        to.getCallers().addElement(this);
    }

    /** the calling member */
    public Member getFrom() { return from; }

    /** the called member */
    public Member getTo() { return to; }
    public Member getMember() { return to; }

    public void addCount(long value) { count += value; }
    public void addTime(long value) { elapsed += value; }
    public void addSize(long value) { total += value; }

    /** the size allocated */
    public long getTotal() { return total; }
    public void addTotal(long value) { total += value; }

    /** the time spent */
    public long getElapsed() { return elapsed; }
    public void addElapsed(long value) { elapsed += value; }

    /** the shortest and the longest single call, 0 when not known */
    public long getMinimum() { return minimum; }
    public void mergeMinimum(long value) {
        if (value > 0 && (minimum == 0 || value < minimum)) minimum = value;
    }
    public long getMaximum() { return maximum; }
    public void mergeMaximum(long value) {
        if (value > maximum) maximum = value;
    }

    public long getValue() { return count; }
}
