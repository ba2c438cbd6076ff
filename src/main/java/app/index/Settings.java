package app.index;

import app.ui.Format;
import java.io.PrintWriter;

/**
 * Abstract superclass for classes exposing collections or iterations
 */
public abstract class Settings {
  // auxiliary constants for flag processing
  public static final int FLAG_NONE = 0;
  public static final int FLAG_FIRST = 0x001;
  public static final int FLAG_SECOND = 0x002;
  public static final int FLAG_THIRD = 0x004;
  public static final int FLAG_FOURTH = 0x008;
  // flags
  protected int flags = FLAG_NONE;
  // global switch
  public static boolean verbose = false;
  
  // constructor
  protected Settings() {
  }
  
  // constructor setting flags
  protected Settings(int flags) {
    this.flags = flags;
  }
  
  // returns whether the rows have details
  public boolean hasDetails() {
    return false;
  }
  
  // returns the hint shown when the rows have details
  public String getDetailsHint() {
    return null;
  }
  
  // return the size of the collection
  public abstract int size();

  // returns the name associated with the given index
  public abstract String nameAt(int index);
  
  // returns the weight
  public abstract long weightAt(int index);
  
  // builds a new element for the given index within the collection
  public FileItem buildDetails(int index) {
    return null;
  }
  
  // returns the flag set
  public int getFlags() {
    return flags;
  }
  
  // retrieves flag descriptions
  public String describeFlags() {
    int flags = this.flags;
    if (flags == FLAG_NONE)
      return null;
    StringBuffer sb1 = new StringBuffer("");
    while (flags != FLAG_NONE) {
      if ((flags & FLAG_THIRD) != 0) {
        sb1.append(decode("\u005d\u0010\u007a\u003c\u0034\u005e\u0011\u007a\u002d\u0071\u0059\u000b\u0078\u003a\""));
        flags &= ~FLAG_THIRD;
      } else if ((flags & FLAG_SECOND) != 0) {
        sb1.append(decode(""));
        flags &= ~FLAG_SECOND;
      } else if ((flags & FLAG_FIRST) != 0) {
        sb1.append(decode("\u004c\u0012\u0065\u002d\u003e\u0055\u000b\u0078\u003e\u0025\u0048"));
        flags &= ~FLAG_FIRST;
      } else if ((flags & FLAG_FOURTH) != 0) {
        sb1.append(decode(""));
        flags &= ~FLAG_FOURTH;
      } else {
        // unknown flag bits
        app.core.Check.check(false, decode(""));
        break;
      }
      // separator between descriptions
      if (flags != FLAG_NONE)
        sb1.append(decode("\u0001\u0042"));
    }
    sb1.append("");
    return sb1.toString();
  }
  
  // dumping utility
  public void dump(PrintWriter pw) {
    for (int i = 0; i < size(); i++) {
      pw.print(Format.formatLong(weightAt(i)));
      pw.print(" ");
      pw.println(nameAt(i));
    }
    pw.flush();
  }

  // decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 45;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 21;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 81;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
