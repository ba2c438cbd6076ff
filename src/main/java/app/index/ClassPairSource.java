package app.index;

/**
 * The difference of two class reference sets: the second less the first,
 * matched by name, largest absolute difference first
 */
public class ClassPairSource extends DataSource {
  // constructor
  public ClassPairSource(DataSource first, DataSource second) {
    super(first.getFlags() | second.getFlags());
    nodes = new WeightedItem[first.size() + second.size()];
    // the entries of the second set, less their weight in the first
    for (int i = 0; i < second.size(); i++) {
      int j = first.indexOf(second.nameAt(i));
      nodes[count++] = new WeightedItem(second.entryAt(i), second.weightAt(i) - (j < 0 ? 0 : first.weightAt(j)));
    }
    // the entries found in the first set only
    for (int i = 0; i < first.size(); i++) {
      if (second.indexOf(first.nameAt(i)) < 0)
        nodes[count++] = new WeightedItem(first.entryAt(i), -first.weightAt(i));
    }
    new AbsDescendingComparator(this).sort(nodes, count);
  }
}
