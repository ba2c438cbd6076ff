package app.parse;

/**
 *  A class of the class table.
 */

public class ClassRef extends FileEntry {

    public ClassRef(PackageNode pack, String name) {
        super(pack, name);
    }

    public boolean isDirectory() { return true; }

    public String describe(boolean showLiteral) {
        return getName(showLiteral);
    }

    /** the name of the reference at the given slot of an object of this class */
    public String lookup(int slot) {
        return "[" + slot + "]";
    }
}
