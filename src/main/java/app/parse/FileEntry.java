package app.parse;

/**
 *  An entry of the class table: a class or an array type.
 *  The index is the position in Document.getRecords().
 */

public abstract class FileEntry {

    public int index;

    protected PackageNode pack;
    protected String name;

    protected FileEntry(PackageNode pack, String name) {
        this.pack = pack;
        this.name = name;
    }

    /** the simple name */
    public String getName() { return name; }

    /** the name, with its package when qualified */
    public String getName(boolean qualified) {
        if (!qualified || pack == null) return name;
        return pack.getName() + "." + name;
    }

    /** the package name, empty when there is none */
    public String getPath(boolean qualified) {
        return pack == null ? "" : pack.getName();
    }

    public boolean isValid() { return name.length() > 0; }

    /** true for a class that holds methods, false for an array type */
    public abstract boolean isDirectory();
}
