/*
 * Hashtable whose store and lookup take String keys and pass straight to put and get.
 */
package app.cache.util;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectTable
extends Hashtable {

    public ObjectTable() { super(); }

    public ObjectTable(int initialSize) { super(initialSize); }

    public ObjectTable(int initialSize, float loadFactor) {
        super(initialSize, loadFactor);
    }

    /**
     * Replaces any value already under this key; a null key or object makes Hashtable throw
     * NullPointerException.
     */
    public void store(String key, Object obj) {
        put(key, obj);
    }

    public Object lookup(String key) {
        return get(key);
    }

    public Enumeration elements() {
        return super.elements();
    }

    public int size() {
        return super.size();
    }
}
