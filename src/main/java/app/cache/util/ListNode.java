/*
 * Singly linked list cell holding a value and the next cell, with null marking the end of the
 * chain.
 */
package app.cache.util;

public class ListNode {
    private Object value;
    private ListNode next;

    public ListNode(Object value, ListNode next) {
        this.value = value;
        this.next = next;
    }

    public static boolean exists(ListNode list) {
        // True exactly when the node is non-null.
        return ((list!=null ? 1 : 0)==1);
    }

    public Object getValue() { return value; }

    public ListNode getNext() { return next; }

    public ListEnumerator iterator() {
        return new ListEnumerator(this);
    }
}
