/*
 * Supplies HeapSorter with an ordering of ResultNode objects: compare answers true when the first
 * node's time is larger, and equal times fall back to the source keys.
 */
package app.browser.window;

import app.cache.util.HeapSorter;

class NodeOrderComparator extends HeapSorter {
    private final ResultNode owner;

    NodeOrderComparator(ResultNode owner) {
        this.owner = owner;
    }

    public boolean compare(Object a, Object b) {
        ResultNode ra = (ResultNode) a, rb = (ResultNode) b;

        long sa = ResultNode.getTime(ra), sb = ResultNode.getTime(rb);

        if (sa > sb) {
            return true;
        } else if (sb > sa) {
            return false;
        } else {
            // On equal times, true only when ra's source key sorts before rb's under compareTo.
            return ResultNode.getItem(ra).getSource().getKey().compareTo(ResultNode.getItem(rb).getSource().getKey()) < 0;
        }
    }
}
