package app.index;

import app.parse.FileEntry;

/**
 * Abstract superclass for classes exposing a set of FileEntry objects
 */
public abstract class FileSource extends Settings {
  // the entries
  protected PathEntry[] entries;
  // number of entries in the set
  protected int count = 0;
  
  // constructor
  public FileSource(int flags) {
    super(flags);
  }
  
  // returns the number of entries
  public int size() {
    return count;
  }

  // exposes the associated key at the specified index
  public String nameAt(int index) {
    return entries[index].resource.getName(true);
  }

  // exposes the associated file entry object at the specified index
  public FileEntry entryAt(int index) {
    return entries[index].resource;
  }
  
  // exposes the associated weight at the specified index
  public long weightAt(int index) {
    return entries[index].weight;
  }
  
  // searches the specified key and returns the index
  public int indexOf(String key) {
    for (int i = 0; i < count; i++) {
      if (key.equals(entries[i].resource.getName(true)))
        return i;
    }
    return -1;
  }
}
