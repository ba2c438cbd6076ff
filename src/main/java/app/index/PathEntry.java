package app.index;

import app.parse.FileEntry;

/**
 * Helper class
 */
public class PathEntry {
  // the associated file entry object
  public FileEntry resource;
  // the associated weight
  public long weight;
  
  // constructor
  public PathEntry(FileEntry resource, long weight) {
    this.resource = resource;
    this.weight = weight;
  }
}
