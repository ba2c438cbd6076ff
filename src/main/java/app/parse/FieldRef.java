package app.parse;

/**
 *  An array type of the class table.
 */

public class FieldRef extends FileEntry {

    public FieldRef(PackageNode pack, String name) {
        super(pack, name);
    }

    public boolean isDirectory() { return false; }
}
