/*
 * Pairs keys with renderer names in two parallel vectors that add keeps aligned. resolve copies
 * the keys into an array and looks up each name's renderer by position. Only after that can lookup
 * return the key for a slot.
 */
package app.parse;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ListSection
extends ItemInfo {

    private Vector keys;
    private Vector valuesList;
    private String hint;
    private String[] resolved;
    private String tag;

    public ListSection() {
        super(decode(""));
        keys = new Vector();
        valuesList = new Vector();
        depth = 0;
    }

    public void add(String key, String url) {
        keys.addElement(key);
        valuesList.addElement(url);
    }

    public boolean contains(String key) {
        Enumeration vals = keys.elements();
        while(vals.hasMoreElements()) {
            // Linear scan by equals over every key added so far.
            if((((String) vals.nextElement()).equals(key))) return true;
        }
        
        return false;
    }


    public String describe(boolean showLiteral) {
        // Returns the same fixed text whatever showLiteral is.
        return decode("");
    }

    public String lookup(int slot) {
        // resolved stays null until resolve runs.
        return resolved[slot];
    }
    
    public FileEntry getType() { return null; }

    public void resolve(Hashtable sections) {
        int length = valuesList.size();
        renderers = new ItemInfo[length];
        resolved = new String[length];
        for (int i=0; i<length; i++) {
            resolved[i] = (String) keys.elementAt(i);
            String name = (String) valuesList.elementAt(i);
            // Unlike Section, a missing name is not checked and leaves a null renderer at that
            // position.
            ItemInfo sec = (ItemInfo) sections.get(name);
            renderers[i] = sec;
        }
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i=0; i< c.length; i++) {
            // Each character is flipped with a key that repeats every five positions.
            c[i] ^= (i%5==0 ? 42 : (i%5==1 ? 51 : (i%5==2 ? 68 : (i%5==3 ? 75 : 34))));
        }
        return new String(c);
    }
}
