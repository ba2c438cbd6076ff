package app.index;

/**
 * The difference of two descriptor sets: the second less the first,
 * matched by method key, largest absolute difference first
 */
public class DataLink extends DataSource2 {
  // constructor
  public DataLink(DataSource2 first, DataSource2 second) {
    super(first.getFlags() | second.getFlags());
    entries = new WeightedRef[first.size() + second.size()];
    // the entries of the second set, less their weight in the first
    for (int i = 0; i < second.size(); i++) {
      int j = first.indexOf(second.entryAt(i).getKey());
      entries[count++] = new WeightedRef(second.entryAt(i), second.weightAt(i) - (j < 0 ? 0 : first.weightAt(j)));
    }
    // the entries found in the first set only
    for (int i = 0; i < first.size(); i++) {
      if (second.indexOf(first.entryAt(i).getKey()) < 0)
        entries[count++] = new WeightedRef(first.entryAt(i), -first.weightAt(i));
    }
    new AbsDescendingNodeComparator(this).sort(entries, count);
  }
}
