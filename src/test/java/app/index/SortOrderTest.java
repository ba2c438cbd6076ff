/*
 * Checks that both comparators sort an array in place: weights from largest down, and ranges by
 * start and then by end.
 */
package app.index;

import static org.junit.Assert.*;

import org.junit.Test;

public class SortOrderTest {

    @Test
    public void weightsSortLargestFirst() {
        WeightedItem[] items = { new WeightedItem(null, 3), new WeightedItem(null, 9), new WeightedItem(null, 1), new WeightedItem(null, 5) };
        new DescendingComparator().sort(items);
        assertEquals(9, items[0].weight);
        assertEquals(5, items[1].weight);
        assertEquals(1, items[3].weight);
    }

    @Test
    public void rangesSortByStartThenEnd() {
        // Two ranges start at 5, so their ends decide: (5,6) comes before (5,9).
        RangeRecord[] ranges = { new RangeRecord(null, 5, 9), new RangeRecord(null, 1, 7), new RangeRecord(null, 5, 6) };
        new PairOrderComparator().sort(ranges);
        assertEquals(1, ranges[0].start);
        assertEquals(6, ranges[1].end);
        assertEquals(9, ranges[2].end);
    }
}
