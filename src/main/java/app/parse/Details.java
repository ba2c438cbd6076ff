package app.parse;

/**
 *  The object graph of a document: every object, and the root list
 *  that refers to the first ones.
 */

public class Details {

    private ListSection root;
    private ItemInfo[] items;

    public Details(ListSection root, ItemInfo[] items) {
        this.root = root;
        this.items = items;
    }

    public ListSection getRoot() { return root; }
    public ItemInfo[] getItems() { return items; }
}
