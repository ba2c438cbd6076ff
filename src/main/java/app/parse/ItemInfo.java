package app.parse;

import java.util.Hashtable;

/**
 *  An object of the object graph: its id, its size and the objects its
 *  slots refer to (renderers, filled by resolve).
 */

public abstract class ItemInfo {

    /** a back-link for the views built on the graph */
    public Object item;

    protected String name;
    protected int depth;
    protected ItemInfo[] renderers;

    public ItemInfo(String name) {
        this.name = name;
    }

    public String getId() { return name; }

    protected String suffix() { return name; }

    public abstract String describe(boolean showLiteral);

    public String getName(boolean showLiteral) { return describe(showLiteral); }

    /** the name of the slot */
    public abstract String lookup(int slot);

    public String nameAt(int slot) { return lookup(slot); }

    /** the class of the object */
    public abstract FileEntry getType();

    /** turns the slots' target names into the objects they name */
    public abstract void resolve(Hashtable sections);

    public long getSize() { return depth; }

    public ItemInfo[] getChildren() { return renderers; }
}
