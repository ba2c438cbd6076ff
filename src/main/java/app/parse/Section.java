/*
 * Section that describes and looks up through a ClassRef node. It also collects renderer names by
 * slot. setSlot records the names, and resolve replaces them with the matching ItemInfo objects
 * from a name table.
 */
package app.parse;

import app.cache.util.LimitedCache;
import app.core.Check;
import java.util.Hashtable;

public class Section
extends ItemInfo {

    protected ClassRef node;
    protected LimitedCache slots;

    public Section(String name, ClassRef node, int initialSize){

        super(name);
        this.node = node;
        this.depth = initialSize;
        // Slots can be set in any order; the cache grows to fit the highest one.
        slots = new LimitedCache(5,3);
    }

    public String describe(boolean showLiteral) {
        StringBuffer sb = new StringBuffer(160);
        sb.append(node.describe(showLiteral));
        sb.append(" ");
        sb.append(suffix());
        return sb.toString();
    }

    public String lookup(int slot) {
        return node.lookup(slot);
    }
    
    public FileEntry getType() { return node; }

    public void setSlot(int slot, String name) {
        slots.put(slot, name);
    }

    // Looks up the renderer for each slot name; the names are dropped afterwards
    public void resolve(Hashtable sections) {
        // slots is nulled at the end, so this condition is false if resolve runs twice.
        Check.check(slots!=null,decode(""));

        int size = slots.size();
        renderers = new ItemInfo[size];
        for (int i=0; i<size; i++) {
            String name = (String) slots.get(i);
            // Unset slots below the highest one keep a null renderer.
            if (name == null) continue;
            ItemInfo sec = (ItemInfo) sections.get(name);
            Check.check(sec!=null,decode("")+name);
            renderers[i] = sec;
        }

        this.slots = null;
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i=0; i< c.length; i++) {
            // Each character is flipped with a key that repeats every five positions.
            c[i] ^= (i%5==0 ? 11 : (i%5==1 ? 109 : (i%5==2 ? 82 : (i%5==3 ? 20 : 32))));
        }
        return new String(c);
    }

}
