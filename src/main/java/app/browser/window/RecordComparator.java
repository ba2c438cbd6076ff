/*
 * Compares ReportItem entries for HeapSorter by score alone.
 */
package app.browser.window;

import app.cache.entries.ReportItem;
import app.cache.util.HeapSorter;

class RecordComparator extends HeapSorter {
    private final Signature owner;

    RecordComparator(Signature owner) {
        this.owner = owner;
    }

    public boolean compare(Object a, Object b) {
        ReportItem ra = (ReportItem) a, rb = (ReportItem) b;
        // The test is strictly greater, so scores 3 and 3 give false.
        return (ra.score > rb.score);
    }
}
