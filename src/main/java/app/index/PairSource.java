package app.index;

/**
 * The difference of two file entry sets: the second less the first,
 * matched by name, largest absolute difference first
 */
public class PairSource extends FileSource {
  // constructor
  public PairSource(FileSource first, FileSource second) {
    super(first.getFlags() | second.getFlags());
    entries = new PathEntry[first.size() + second.size()];
    // the entries of the second set, less their weight in the first
    for (int i = 0; i < second.size(); i++) {
      int j = first.indexOf(second.nameAt(i));
      entries[count++] = new PathEntry(second.entryAt(i), second.weightAt(i) - (j < 0 ? 0 : first.weightAt(j)));
    }
    // the entries found in the first set only
    for (int i = 0; i < first.size(); i++) {
      if (second.indexOf(first.nameAt(i)) < 0)
        entries[count++] = new PathEntry(first.entryAt(i), -first.weightAt(i));
    }
    new AbsDescendingEntryComparator(this).sort(entries, count);
  }
}
