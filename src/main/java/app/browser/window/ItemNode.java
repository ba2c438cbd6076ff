package app.browser.window;

import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

import app.index.ChunkRef;
import app.index.HashedUsageIndex;
import app.index.Item;
import app.parse.ItemInfo;

public class ItemNode extends DefaultMutableTreeNode {
    private String label;
    private Item item;
    private int depth;
    private ItemNode[] children;
    private boolean expanded;
    private int loadedCount;
    private long stamp;
    private final TreePanel owner;

    public ItemNode(TreePanel tree) {
        super();
        this.owner = tree;
        this.item = null;
        this.depth = 0;
        this.expanded = true;
        this.stamp = 0;

        children = new ItemNode[TreePanel.getFilteredItems(tree).length];
        for (int i = 0; i < children.length; i++) {
            children[i] = new ItemNode(tree, decodeText(""), TreePanel.getFilteredItems(tree)[i], TreePanel.getFilteredItems(tree)[i].getSourceSize(), depth + 1);
        }
        insertChildren();
    }

    private ItemNode(TreePanel tree, String label, Item item, long stamp, int depth) {
        super();
        this.owner = tree;
        this.label = label;
        this.item = item;
        this.stamp = stamp;
        this.depth = depth;
    }

    public boolean isLeaf() {
        return ((this.item != null) && (item.getChunks().length <= 0));
    }

    public int getChildCount() {
        if (!expanded) {
            loadChildren();
        }

        if (item != null) {
            item.childrenShown = true;
        }

        return super.getChildCount();
    }

    private void loadChildren() {
        children = new ItemNode[item.getChunks().length];

        for (int i = 0; i < children.length; i++) {
            ChunkRef dep = item.getChunks()[i];
            children[i] = new ItemNode(owner, dep.getName(), dep.getTarget(), dep.getSize(), depth + 1);
        }
        expanded = true;
        insertChildren();
    }

    private void insertChildren() {
        new NodeStampComparator(this).sort(children, children.length);

        for (int i = 0; i < children.length; i++) {
            insert(children[i], i);
            loadedCount = i + 1;
        }
    }

    // Passes the smaller of each child's stamp and the given one down the tree;
    // the visiting flag guards against cycles.
    private void propagateStamp(long stamp) {
        if (item != null) {
            if (item.visiting) {
                return;
            }

            if ((item.payload == null) || (stamp > item.offset)) {
                item.payload = this;
                item.offset = stamp;
            }

            if (!expanded) {
                loadChildren();
            }
        }

        if (item != null) {
            item.visiting = true;
        }

        for (int i = 0; i < loadedCount; i++) {
            children[i].propagateStamp((children[i].stamp < stamp) ? children[i].stamp : stamp);
        }

        if (item != null) {
            item.visiting = false;
        }
    }

    private void setStamp(long st) {
        boolean skipPropagate;

        if (item != null) {
            if (item.payload == null) {
                item.payload = this;
                item.offset = st;
                skipPropagate = item.visiting;
            } else {
                int cmp = (st < item.offset) ? -1 : ((st == item.offset) ? 0 : 1);

                if (cmp > 0) {
                    item.payload = this;
                    item.offset = st;
                }
                skipPropagate = item.visiting;
            }

            if (skipPropagate) {
                return;
            }

            if (!expanded) {
                loadChildren();
            }

            item.visiting = true;
        }

        for (int i = 0; i < loadedCount; i++) {
            children[i].setStamp(children[i].stamp);
        }
    }

    private void handleClick(MouseEvent ev) {
        if (ev.getClickCount() < 1) {
            return;
        }

        if (ev.getClickCount() == 1) {
            selectOnClick(ev);
            return;
        }

        showDetails();
    }

    private void selectOnClick(MouseEvent ev) {
        if (!ev.isShiftDown()) {
            TreePanel.unmarkAll(owner);
        }

        item.marked = true;
        TreePanel.updateSelectionFor(owner);
        TreePanel.getTree(owner).repaint();
    }

    // Collects the sources of all items that reference this node's item.
    private void showDetails() {
        ItemInfo srcProps;
        Item foundItem;
        HashedUsageIndex detailSet = new HashedUsageIndex(decodeText("\n\u0017\u0009\u006f\u0011\u002a\u0017\u001d\u0079\u0043\u0037\u0014\u004f") + item.getSource().getName(true));

        for (int i = 0; i < TreePanel.getItems(owner).length; i++) {
            for (ChunkRef ref : TreePanel.getItems(owner)[i].getChunks()) {
                foundItem = ref.getTarget();
                if (foundItem != item) {
                    continue;
                }
                foundItem = TreePanel.getItems(owner)[i];

                srcProps = foundItem.getSource();
                if (srcProps.getType() != null) {
                    detailSet.recordUsage(srcProps);
                }
            }
        }
        detailSet.finish();
        new DetailDialog(TreePanel.getHost(owner), detailSet).show(TreePanel.getHost(owner).getFrame());
    }

    private void fireNodesChanged() {
        if (!this.expanded) {
            return;
        }
        int[] changed = new int[loadedCount];
        for (int i = 0; i < loadedCount; i++) {
            changed[i] = i;
        }

        for (int i = 0; i < loadedCount; i++) {
            children[i].fireNodesChanged();
        }
        TreePanel.getTreeModel(this.owner).nodesChanged(this, changed);
    }

    static void fireChangedStatic(ItemNode n) {
        n.fireNodesChanged();
    }

    static void applyStamp(ItemNode n, long st) {
        n.setStamp(st);
    }

    static void dispatchClick(ItemNode n, MouseEvent ev) {
        n.handleClick(ev);
    }

    static long getStamp(ItemNode n) {
        return n.stamp;
    }

    static Item getRecord(ItemNode n) {
        return n.item;
    }

    static String getLabel(ItemNode n) {
        return n.label;
    }

    private static String decodeText(String enc) {
        char[] chars = enc.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 0x58;
                    break;
                case 1:
                    k = 0x72;
                    break;
                case 2:
                    k = 0x6f;
                    break;
                case 3:
                    k = 0x0a;
                    break;
                default:
                    k = 0x63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars);
    }
}
