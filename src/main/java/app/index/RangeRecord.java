package app.index;

import app.parse.SourceRange;

/**
 * Entry record
 */
public class RangeRecord {
  // the contained reference object
  protected SourceRange node;
  // the start position
  protected long start;
  // the end position
  protected long end;
  
  // constructor
  public RangeRecord(SourceRange node, long start, long end) {
    this.node = node;
    this.start = start;
    this.end = end;
  }
}
