/*
 * Sorts an object array in place by heap sort, with the order set by the subclass's compare. Each
 * parent is sifted down to build a heap. The root is then swapped to the end of a shrinking range,
 * so elements that compare true against others finish nearer the front.
 */
package app.cache.util;

public abstract class HeapSorter {

    // counter shared with LimitedCache and ListEnumerator
    static int guard = 0;
    
    public void sort(Object[] a) {
        sort(a, a.length);
    }

    public void sort(Object[] a, int n) {
        // Ranges of zero or one element are already in order.
        if(n <= 1) return;
        for(int i=n/2; i >= 0; i--) {
            siftDown(a, i, n);
        }
        for(int i=n-1; i > 0; i--) {
            Object temp = a[0];
            a[0] = a[i];
            a[i] = temp;
            siftDown(a, 0, i);
        }
    }

    // Returns true when the first object has to move below the second in the heap
    public abstract boolean compare(Object o1, Object o2);

    private void siftDown(Object[] a, int i, int n) {
        for(;;) {
            int l = 2*i + 1;
            int r = 2*i + 2;
            if(l < n && (compare(a[i], a[l])
                      || (r < n && compare(a[i], a[r]))))
            {
                // Swaps with the child that should sit higher: the right one when the left
                // compares below it.
                int m = ((r < n && compare(a[l], a[r])) ?
                         r : l);
                Object temp = a[i];
                a[i] = a[m];
                a[m] = temp;
                i = m;
            }
            else break;
        }
    }
}
