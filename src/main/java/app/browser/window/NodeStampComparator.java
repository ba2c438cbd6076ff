/*
 * Supplies HeapSorter with a test on ItemNode stamps: compare answers true only when the first
 * node's stamp is strictly larger.
 */
package app.browser.window;

import app.cache.util.HeapSorter;

class NodeStampComparator extends HeapSorter {
    private final ItemNode owner;

    NodeStampComparator(ItemNode owner) {
        this.owner = owner;
    }

    public boolean compare(Object a, Object b) {
        ItemNode na = (ItemNode) a, nb = (ItemNode) b;
        long sa = ItemNode.getStamp(na), sb = ItemNode.getStamp(nb);
        if (sa > sb) {
            return true;
        } else if (sb > sa) {
            return false;
        } else {
            // Equal stamps give false in both orders, so stamps 7 and 7 stay unordered.
            return false;
        }
    }
}
