/*
 * Collects the source nodes that report isRange into RangeRecord objects holding the node with its
 * start and end. It then sorts them with PairOrderComparator and sets count. Nodes that are not
 * ranges are skipped, and the superclass always receives 0.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.PairOrderComparator;
import app.index.RangeIndex;
import app.index.RangeRecord;
import app.parse.Node;

public class FilteredRowModel extends RangeIndex {

    private final FieldSetterRule owner;

    public FilteredRowModel(final FieldSetterRule owner, final Session classInfo) {
        super(0);
        this.owner = owner;
        final Node[] nodes = classInfo.getSource().getNodes();
        final int nodeCount = nodes.length;
        int rangeCount = 0;
        int index = 0;

        // First pass counts the range nodes, second pass collects them.
        do {
            // The array is sized to the exact number of ranges, and both counters are reset for
            // the collecting pass. For example, 5 nodes of which 2 are ranges give an array of
            // length 2.
            if (index >= nodeCount) {
                this.ranges = new RangeRecord[rangeCount];
                rangeCount = 0;
                index = 0;

                do {
                    if (index >= nodeCount) {
                        final PairOrderComparator comparator = new PairOrderComparator();
                        // rangeCount now equals the array length, because both passes test isRange
                        // on the same nodes.
                        comparator.sort(this.ranges, rangeCount);
                        this.count = rangeCount;
                        return;
                    }

                    if (nodes[index].isRange()) {
                        this.ranges[rangeCount++] = new RangeRecord(nodes[index], nodes[index].getStart(), nodes[index].getEnd());
                    }

                    ++index;
                } while (!DocumentKind.skipChecks);
            }

            if (nodes[index].isRange()) {
                ++rangeCount;
            }

            ++index;
        } while (!DocumentKind.skipChecks);
    }

}
