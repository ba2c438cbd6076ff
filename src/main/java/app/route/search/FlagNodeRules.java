package app.route.search;

import app.browser.window.Config;
import app.browser.window.ValueTable;
import app.cache.entries.Session;
import app.index.DataLink;
import app.index.Settings;
import app.parse.Document;

/**
 * Rules for documents whose tree carries flag 64.
 */
public class FlagNodeRules extends DocumentKind
{

  public FlagNodeRules()
  {
    super(decode("\u007d\u0021\u0032\u0025\u0028\u0054\u0064\u0025\u002c\u002b\\\u0037"), decode(""), decode("\u0073\u0025\u002a\u0021\u0034\u0010\u002b\u0020\u006d\"\u0051\u0027\u002e\u006d\u002a\u0055\u0030\u002e\"\u0023"), " ");
  }

  /**
   * Return true if the member tree has the given format
   * (for the abstract member representation)
   */
  public boolean matchesMember(Document d)
  {
    return (
      d != null
        && d.getTree() != null
        && d.getTree().hasFlag(64));
  }

  /**
   * Return true if a session has the given format
   * (for the abstract class representation)
   */
  public boolean matchesClass(Session s)
  {
    return (
      s != null
        && s.getAttributes() != null
        && s.getAttributes().hasFlag(64));
  }

  /**
   * Create a abstract member list
   * @return DefaultMethodListModel
   */
  public Settings createEdge(Session s)
  {
    return new DefaultMethodListModel(this, s);
  }

  /**
   * Create a new browser
   * @param s session in the cache
   * @return Config, or null if the session does not match
   */
  public Config createView(Session s)
  {
    if (!matchesClass(s))
      return null;
    DefaultMethodListModel m = (DefaultMethodListModel) createEdge(s);
    return new ValueTable(getSuffix(), m);
  }

  /**
   * Return true if two document trees have the given format
   * compatible for comparison
   */
  public boolean matchesPair(Document d1, Document d2)
  {
    return (matchesMember(d1) && matchesMember(d2));
  }

  /**
   * Create a new differencer
   * @param s1 first session in the cache
   * @param s2 second session in the cache
   * @return Config
   */
  public Config createComparisonView(Session s1, Session s2)
  {
    DefaultMethodListModel m1 = (DefaultMethodListModel) createEdge(s1);
    DefaultMethodListModel m2 = (DefaultMethodListModel) createEdge(s2);
    DataLink p1 = new DataLink(m1, m2);
    return new ValueTable(decode("\u0073\u002b\u002b\u003d\u0026\u0042\u0021\"\u006d\u002b\u0055\u0037\u0035\u006d\u0024\u0045\u0036\u0034\u0028\u0029\u0044\u007e\u0066") + getSuffix(), p1);
  }

  // XOR-decodes a string with a five-value key
  private static String decode(String encoded)
  {
    int key[] = { 0x30, 0x44, 0x46, 0x4d, 0x47 };
    char data[] = encoded.toCharArray();
    for (int i = 0, n = data.length; i < n; i++)
      data[i] ^= key[i % key.length];
    return new String(data);
  }
}
