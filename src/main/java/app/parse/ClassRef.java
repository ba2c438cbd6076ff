package app.parse;

import java.util.Vector;

/**
 *  A class of the class table; its fields are named by slot.
 */

public class ClassRef extends FileEntry {

    private Vector fields = new Vector();

    public ClassRef(PackageNode pack, String name) {
        super(pack, name);
    }

    public boolean isDirectory() { return true; }

    public String describe(boolean showLiteral) {
        return getName(showLiteral);
    }

    /** the name of the field at the given slot */
    public String lookup(int slot) {
        return slot < fields.size() ? (String) fields.elementAt(slot) : "[" + slot + "]";
    }
}
