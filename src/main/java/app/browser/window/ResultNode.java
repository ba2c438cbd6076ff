package app.browser.window;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import app.index.FileItem;
import app.index.GroupRef;
import app.index.TreeItem;

public class ResultNode extends DefaultMutableTreeNode {
  private TreeItem item;
  private ResultNode[] children;
  private long time;
  private long cutoff;
  private boolean expanded;
  private int visibleCount;
  private int depth;
  private final FindResultsView context;

  public ResultNode(FindResultsView frv) {
    super();
    context = frv;
    new Vector<>();
    this.depth = 0;
    this.item = null;
    this.expanded = true;
    this.cutoff = 0;
    this.time = 0;

    this.children = new ResultNode[FindResultsView
        .getFilteredItems(frv).length];
    for (int i = 0; i < this.children.length; i++) {
      this.children[i] = new ResultNode(frv, FindResultsView
          .getFilteredItems(frv)[i],
          FindResultsView.getFilteredItems(frv)[i].getTotal(),
          this.cutoff, this.depth + 1);
    }
    insertSorted();
  }

  private ResultNode(FindResultsView frv,
      TreeItem item, long t,
      long cutoff, int depth) {
    super();
    this.context = frv;
    this.item = item;
    this.time = t;
    this.depth = depth;
    this.cutoff = cutoff;
  }

  public boolean isLeaf() {
    if (this.item != null) {
      if (this.item.getMembers().length <= 0) {
        return true;
      }
    }
    return false;
  }

  public int getChildCount() {
    if (!this.expanded) {
      loadChildren();
    }
    if (this.item != null) {
      this.item.childrenShown = true;
    }
    return super.getChildCount();
  }

  private void loadChildren() {
    this.children = new ResultNode[this.item
        .getMembers().length];
    for (int i = 0; i < this.children.length; i++) {
      GroupRef gr = item.getMembers()[i];
      this.children[i] = new ResultNode(context,
          gr.getTarget(), gr.getWeight(),
          this.cutoff, this.depth + 1);
    }
    this.expanded = true;
    insertSorted();
  }

  // Sorts the children and inserts those that reach the cutoff.
  private void insertSorted() {
    new NodeOrderComparator(this).sort(this.children, this.children.length);
    for (int i = 0; i < this.children.length; i++) {
      if (this.children[i].time < cutoff) {
        continue;
      }
      insert(this.children[i], i);
      visibleCount = i + 1;
    }
  }

  // Shows or hides children so that only those reaching the new cutoff
  // stay visible, then passes the cutoff on to the visible children.
  public void updateRange(long cutoff) {
    if (cutoff < 0) {
      return;
    }
    if (!expanded) {
      this.cutoff = cutoff;
      return;
    }
    int end = children.length;
    if (cutoff > this.cutoff) {
      for (int i = 0; i < end; i++) {
        if (cutoff > children[i].time
            && children[i].time >= this.cutoff) {
          int displayed = visibleCount - i;
          int[] indices = new int[displayed];
          ResultNode[] removed = new ResultNode[displayed];
          for (int j = i; j < visibleCount; j++) {
            indices[j - i] = j;
            this.remove(this.children[j]);
            removed[j - i] = this.children[j];
          }
          FindResultsView.getTreeModel(this.context)
              .nodesWereRemoved(this,
                  indices, removed);
          visibleCount = i;
          break;
        }
      }
    } else if (cutoff < this.cutoff) {
      for (int i = end - 1; i >= 0; i--) {
        if (cutoff > this.children[i].time) {
          continue;
        }
        int[] indices = new int[i - visibleCount + 1];
        for (int j = visibleCount; j <= i; j++) {
          indices[j - visibleCount] = j;
          this.insert(this.children[j], j);
        }
        FindResultsView.getTreeModel(this.context)
            .nodesWereInserted(
                this, indices);
        visibleCount = i + 1;
        break;
      }
    }
    this.cutoff = cutoff;
    for (int i = 0; i < visibleCount; i++) {
      this.children[i].updateRange(cutoff);
    }
  }

  private void markAccessed(long date) {
    if (this.item != null) {
      if (item.visiting) {
        return;
      }
      if (item.payload != null && date <= item.offset) {
        return;
      }
      item.payload = this;
      item.offset = date;
      if (!this.expanded) {
        loadChildren();
      }
    }
    if (this.item != null) {
      this.item.visiting = true;
    }
    for (int i = 0; i < visibleCount; i++) {
      long t = this.children[i].time;
      this.children[i].markAccessed(
          date < t ? date : t);
    }
    if (this.item != null) {
      this.item.visiting = false;
    }
  }

  private void propagateCutoff(long date) {
    if (this.item != null) {
      if (item.payload == null || date > item.offset) {
        item.payload = this;
        item.offset = date;
      }
      if (item.visiting) {
        return;
      }
      if (!this.expanded) {
        loadChildren();
      }
      this.item.visiting = true;
    }
    for (int i = 0; i < visibleCount; i++) {
      this.children[i]
        .propagateCutoff(this.children[i].time);
    }
  }

  private void fireNodesChanged() {
    if (!this.expanded) {
      return;
    }
    int[] indices = new int[visibleCount];
    for (int i = 0; i < visibleCount; i++) {
      indices[i] = i;
    }
    for (int i = 0; i < visibleCount; i++) {
      this.children[i].fireNodesChanged();
    }
    FindResultsView.getTreeModel(context)
        .nodesChanged(this, indices);
  }

  private void handleMouse(MouseEvent evt) {
    if (evt.getClickCount() < 1) {
      return;
    }
    if (evt.getClickCount() == 1) {
      selectOnClick(evt);
      return;
    }
    showDetails();
  }

  private void selectOnClick(MouseEvent evt) {
    if (!evt.isShiftDown()) {
      FindResultsView.clearMarksOf(context);
    }
    item.marked = true;
    FindResultsView.updateMenuItemsOf(context);
    FindResultsView.getTree(context).repaint();
  }
  
  private void showDetails() {
    FileItem fi = new FileItem(
        xorDecode("\u0064\u005d\u0049\u002f\u0049\u0055\u004f\u0005\u002c\u004a\u0007")
        +
        item.getSource().getName()
        ,
        xorDecode("\u0073\u0054\u0057\u002c\u0059\u0040\u0054\u0005\u002a\u0058"),
        false, 
        FindResultsView.getCanView(context));
    for (int i = 0; 
          i < FindResultsView.getItems(context).length; i++) {
      GroupRef[] member = FindResultsView
          .getItems(context)[i].getMembers();
      for (int j = 0; j < member.length; j++) {
        if (member[j].getTarget() == this.item) {
          fi.addMember(FindResultsView
              .getItems(context)[i].getSource(),
              member[j].getWeight());
        }
      }
    }
    fi.finish();
    ItemDialog id = 
        new ItemDialog(
            FindResultsView.getHost(context), fi);
    id.show(
        FindResultsView.getHost(context).getFrame());
  }

  static void fireNodesChangedOf(ResultNode node) {
    node.fireNodesChanged();
  }

  static void propagateCutoffOf(ResultNode node, long date) {
    node.propagateCutoff(date);
  }

  static void markAccessedOf(ResultNode node, long date) {
    node.markAccessed(date);
  }

  static void handleMouseOf(ResultNode node, MouseEvent evt) {
    node.handleMouse(evt);
  }

  static long getTime(ResultNode node) {
    return node.time;
  }

  static TreeItem getItem(ResultNode node) {
    return node.item;
  }

  // Decodes a string XORed with a five-value repeating key.
  private static String xorDecode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 39;
          break;
        case 1:
          key = 60;
          break;
        case 2:
          key = 37;
          break;
        case 3:
          key = 67;
          break;
        default:
          key = 44;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }

}
