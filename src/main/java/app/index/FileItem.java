package app.index;

import app.parse.Descriptor;
import java.util.Hashtable;

/**
 * The detail list of one row: methods with their counts, largest first
 */
public class FileItem {
  // the title of the list
  private String title;
  // the header of the count column
  private String countLabel;
  // the methods, with their counts
  private WeightedRef[] entries;
  // the storage until finish
  private Hashtable counts = new Hashtable();
  // without the path column; with the detail column
  private boolean flat, linked;
  
  // constructor
  public FileItem(String title, String countLabel, boolean flat, boolean linked) {
    this.title = title;
    this.countLabel = countLabel;
    this.flat = flat;
    this.linked = linked;
  }

  // adds a count to a method
  public void addMember(Descriptor d, long count) {
    WeightedRef ref = (WeightedRef)counts.get(d);
    if (ref == null)
      counts.put(d, new WeightedRef(d, count));
    else
      ref.weight += count;
  }

  // finishing routine: sorts the methods
  public void finish() {
    entries = new WeightedRef[counts.size()];
    counts.values().toArray(entries);
    counts = null;
    new DescendingNodeComparator().sort(entries);
  }

  public int size() {
    return entries.length;
  }

  public Descriptor get(int index) {
    return entries[index].item;
  }

  public long getCount(int index) {
    return entries[index].weight;
  }

  public String getTitle() {
    return title;
  }

  public String getCountLabel() {
    return countLabel;
  }

  public boolean isFlat() {
    return flat;
  }

  public boolean hasDetail() {
    return linked;
  }
}
