package app.index;

import app.parse.IntMap;
import app.parse.Stats;
import app.parse.Stats2;
import java.util.Enumeration;

/**
 * Abstract superclass for file entry sets backed by a statistics map
 */
public abstract class ResourceIndex extends FileSource {
  // the map providing the statistics per entry name
  protected IntMap provider;
  
  // constructor
  public ResourceIndex(IntMap provider) {
    super(Settings.FLAG_NONE);
    this.provider = provider;
    app.core.Check.check(this.provider != null, decode(""));
  }
  
  // returns whether the rows have details
  public boolean hasDetails() {
    return provider.hasDetails();
  }

  // returns the hint shown when the rows have details
  public String getDetailsHint() {
    return decode("\u0052\u004a\u003d\u0064\u005a\u0073\u0008\u002b\u006a\u005f\u0075\u004e\u0068\u0067\u0016\u0075\u0049\u0029\u0075\u0045\u0036\u0051\u0027\u0026\u005a\u007f\u0056\u003c\u0026\u0042\u007e\u0040\u0068\u006b\u0053\u0062\u004d\u0027\u0062\u0045\u0036\u0051\u0020\u0067\u0042\u0036\u0046\u003a\u0063\u0057\u0062\u0040\u0068\u006f\u0042\u0065\u0005\u0027\u0064\\\u0073\u0046\u003c\u0075\u0018");
  }
  
  // returns the weight as specified by the subclass
  protected abstract long weightOf(Stats qd);
  
  // returns whether an edge is applicable
  protected abstract boolean isLinked();
  
  // returns the header of the detail list's count column
  protected abstract String getCountLabel();
  
  // builds a new node for the given index within the node set
  public FileItem buildDetails(int index) {
    String name = entries[index].resource.getName(true);
    Stats2 qdefs = provider.lookup(name);
    if (qdefs == null)
      return null;
    FileItem qr = new FileItem(decode("\u005b\u0040\u003c\u006e\u0059\u0072\u0056\u0068\u0065\u0044\u0073\u0044\u003c\u006f\u0058\u0071\u0005") + name, getCountLabel(), false, isLinked());
    // add every statistics entry with its weight
    for (Enumeration e = qdefs.getBreakdown(); e.hasMoreElements();) {
      Stats qd = (Stats)e.nextElement();
      qr.addMember(qd.getOwner(), weightOf(qd));
    }
    // done
    qr.finish();
    return qr;
  }

  // decodes an embedded string
  private static String decode(String s) {
    char[] cs = s.toCharArray();
    int length = cs.length;
    for (int i = 0; i < length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 22;
          break;
        case 1:
          key = 37;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 54;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    return new String(cs);
  }
}
