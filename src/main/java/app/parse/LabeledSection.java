/*
 * Section that adds labeled keys, each paired with an alternate renderer name. indexOf assigns key
 * indexes and setAlternate records names for them. resolve then turns ordinary slot names and
 * alternates into one renderers array, with the alternates placed after the slots. After resolve,
 * lookup sends low slots to the node and maps higher ones to stored key names.
 */
package app.parse;

import app.cache.util.LimitedCache;
import app.core.Check;
import java.util.Hashtable;

public class LabeledSection
extends Section {

    private String label;
    private LimitedCache keys;
    private LimitedCache values;
    private int offset;
    private String[] names;

    public LabeledSection(String name, ClassRef node,
    String label) {
        super(name, node, 0);
        this.label = label;
        keys = new LimitedCache(3,3);
        values = new LimitedCache(3,3);
    }

    public void setIndex(int idx) {
        // Writes the depth field that the Section constructor set to 0 here.
        this.depth = idx;
    }


    public String describe(boolean showLiteral) {
        StringBuffer sb = new StringBuffer(160);
        sb.append(node.describe(showLiteral));
        sb.append(" ");
        sb.append(label);
        // decode flips each character with a key that repeats every five positions, so the same
        // call always gives the same text.
        sb.append(decode("\u0032"));
        sb.append(suffix());
        return sb.toString();
    }

    public String lookup(int slot) {
        // offset is the slot count fixed by resolve. With 2 slots, slot 1 goes to the node and
        // slot 3 reads names[1].
        if(slot<offset) {
            return node.lookup(slot);
        }
        else {
            return decode("")+names[slot-offset];
        }
    }

    /**
     * Linear search; an unseen key is appended and gets the next index, so repeated keys share one
     * index.
     */
    public int indexOf(String key) {
        for (int i=0; i<keys.size(); i++) {
            if (key.equals(keys.get(i))) return i;
        }
        keys.put(keys.size(),key);
        return keys.size()-1;
    }

    public void setAlternate(int idx, String name) {
        values.put(idx,name);
    }

    public void resolve(Hashtable sections) {
        // values is nulled when resolve finishes, so this condition is false on a second call.
        Check.check(values!=null,decode(""));

        // have to build renderers
        int s1 = slots.size();
        int s2 = values.size();
        int size = s1 + s2;
        // Alternates start right after the ordinary slots: 2 slots and 3 alternates give 5
        // renderers, with alternates at 2 to 4.
        offset = s1;
        renderers = new ItemInfo[size];
        names = new String[s2];
        for(int i=0; i< s1; i++) {
            String name = (String) slots.get(i);
            if (name == null) continue;
            ItemInfo sec = (ItemInfo) sections.get(name);
            Check.check(sec!=null,decode("")+name);
            renderers[i] = sec;
        }

        for(int j=0; j<s2; j++) {
            String name = (String) values.get(j);
            // An index with no alternate leaves a null renderer and a null name.
            if (name == null) continue;
            ItemInfo sec = (ItemInfo) sections.get(name);
            Check.check(sec!=null,decode("")+name+decode(""));
            renderers[offset+j] = sec;
            // The name kept for alternate j is the key that indexOf gave index j.
            names[j] = ((String) keys.get(j));
        }

        this.slots = null; this.values = null;
    }

    private static String decode(String s) {
        char[] c = s.toCharArray();
        for (int i=0; i< c.length; i++) {
            c[i] ^= (i%5==0 ? 18 : (i%5==1 ? 109 : (i%5==2 ? 3 : (i%5==3 ? 66 : 51))));
        }
        return new String(c);
    }

}
