package app.index;

import java.util.Vector;

/**
 * Class exposing tree items as entries
 */
public class ItemSource extends Settings {
  // the entries
  protected TreeItem[] entries;
  // the root items
  protected TreeItem[] roots;
  
  // retrieves the entries
  public TreeItem[] getEntries() {
    return entries;
  }
  
  // retrieves the root items
  public TreeItem[] getRoots() {
    return roots;
  }
  
  // return the size of the map
  public int size() {
    return entries.length;
  }
  
  // return the weight for the specified entry
  public long weightAt(int index) {
    return entries[index].getMembers().length;
  }
  
  // exposes the entry name
  public String nameAt(int index) {
    return entries[index].getSource().getName();
  }
  
  // constructor
  public ItemSource(int flags, TreeItem[] source) {
    super(flags);
    Vector roots = new Vector();
    // initialize the traversal flag and populate the "roots" field
    this.entries = source;
    for (int i = 0; i < entries.length; i++)
      entries[i].visiting = false;
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].getRefCount() == 0) {
        // items without references are roots
        roots.addElement(entries[i]);
        visit(entries[i]);
      }
    }
    // every item not reached yet starts a further root
    TreeItem q;
    while ((q = nextUnvisited()) != null) {
      roots.addElement(q);
      visit(q);
    }
    // done
    this.roots = new TreeItem[roots.size()];
    roots.copyInto(this.roots);
  }
  
  // visit routine
  private void visit(TreeItem e) {
    if (e.visiting)
      return;
    e.visiting = true;
    GroupRef[] members = e.getMembers();
    for (int i = 0; i < members.length; i++)
      visit(members[i].getTarget());
  }
  
  // return the first entry not visited
  private TreeItem nextUnvisited() {
    for (int i = 0; i < entries.length; i++) {
      if (!entries[i].visiting)
        return entries[i];
    }
    return null;
  }
}
