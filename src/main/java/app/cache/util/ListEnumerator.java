/*
 * Walks a chain of ListNode cells from a start node, returning each value in turn until the next
 * link is null.
 */
package app.cache.util;

import app.index.Settings;

import java.util.Enumeration;
import java.util.NoSuchElementException;

// Enumerates the values of a chain of ListNode objects
public class ListEnumerator
implements Enumeration {

    private ListNode current;

    public ListEnumerator(ListNode start) {
        current = start;
    }

    public boolean hasMoreElements() { return ListNode.exists(current); }

    public Object nextElement() throws NoSuchElementException {
        // Calling again after the last value throws, as Enumeration requires.
        if(!ListNode.exists(current)) throw new NoSuchElementException();
        Object ret = current.getValue();
        current = current.getNext();
        if(Settings.verbose) HeapSorter.guard++;
        return ret;
    }

}
