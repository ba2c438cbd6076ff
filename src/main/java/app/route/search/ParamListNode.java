/*
 * Builds a range index with one record per session entry, holding the entry with its start and
 * end, sorted by PairOrderComparator before count is set.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.PairOrderComparator;
import app.index.RangeIndex;
import app.index.RangeRecord;
import app.parse.Node;

public class ParamListNode extends RangeIndex {
    private final FieldSetRule owner;

    public ParamListNode(FieldSetRule owner, Session cls) {
        // The superclass gets 0 for a partial source and 8 otherwise.
        super(cls.getSource().isPartial() ? 0 : 8);
        this.owner = owner;
        Node[] entries = cls.getEntries();
        int count = entries.length;
        ranges = new RangeRecord[count];
        for (int i = 0; i < count; i++) {
            ranges[i] = new RangeRecord(entries[i], entries[i].getStart(), entries[i].getEnd());
        }
        new PairOrderComparator().sort(ranges, count);
        this.count = count;
    }
}
