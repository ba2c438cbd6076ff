/*
 * Builds a range index over only the active groups of the session's source, sorted by
 * PairOrderComparator. The superclass always gets 0 here.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.PairOrderComparator;
import app.index.RangeIndex;
import app.index.RangeRecord;
import app.parse.NodeGroup;

public class FilteredMembersNode extends RangeIndex {
    private final FieldGetterRule owner;

    public FilteredMembersNode(FieldGetterRule owner, Session cls) {
        super(0);
        this.owner = owner;
        NodeGroup[] groups = cls.getSource().getGroups();
        int total = groups.length, activeCount = 0;
        // Counts the active groups first so the ranges array is sized exactly. With no active
        // groups, the array is empty and count ends at 0.
        for (int i = 0; i < total; i++) {
            if (groups[i].isActive()) activeCount++;
        }
        ranges = new RangeRecord[activeCount];
        int idx = 0;
        for (int i = 0; i < total; i++) {
            if (groups[i].isActive()) {
                ranges[idx++] = new RangeRecord(groups[i], groups[i].getStart(), groups[i].getEnd());
            }
        }
        // Sorts only the idx filled slots; idx equals activeCount at this point.
        new PairOrderComparator().sort(ranges, idx);
        this.count = idx;
    }
}
