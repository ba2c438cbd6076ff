/*
 * Builds a range index over a session's segments. Each segment becomes one record holding the
 * segment with its start and end, the records are sorted by PairOrderComparator, and then the
 * count is set.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.PairOrderComparator;
import app.index.RangeIndex;
import app.index.RangeRecord;
import app.parse.NodeGroup;

public class ArrayTypeNode extends RangeIndex {
    private final FieldGetRule owner;

    public ArrayTypeNode(FieldGetRule owner, Session cls) {
        // The superclass gets 0 when the session's source is partial and 8 otherwise.
        super(cls.getSource().isPartial() ? 0 : 8);
        this.owner = owner;
        NodeGroup[] groups = cls.getSegments();
        int count = groups.length;
        ranges = new RangeRecord[count];
        for (int i = 0; i < count; i++) {
            ranges[i] = new RangeRecord(groups[i], groups[i].getStart(), groups[i].getEnd());
        }
        new PairOrderComparator().sort(ranges, count);
        this.count = count;
    }
}
