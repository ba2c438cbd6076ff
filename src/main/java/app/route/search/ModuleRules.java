package app.route.search;

import app.browser.window.Config;
import app.browser.window.FindResultsView;
import app.cache.entries.Session;
import app.index.ItemSource;
import app.index.Settings;
import app.index.TreeItem;
import app.index.GroupRef;
import app.parse.ClassInfo;
import app.parse.Counter;
import app.parse.Document;
import app.parse.Member;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Rules for documents whose tree has any of the flags 576.
 */
public class ModuleRules extends DocumentKind
{

  public ModuleRules()
  {
    super(decode("\u0034\u004f\u003c\u0038\u0037\u0003\\\u0035\u0031\u0037\u0015\u0057\u0070\u0037\u0076\u001b\u0042\u0023"), decode(""), decode("\u0034\u004f\u003c\u0038\u0037\u0003\\\u0035\u0031\u0037\u0015\u0057\u0070\u0037\u0076\u001b\u0042\u0023"), " ");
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
        && d.getTree().hasAnyFlag(576));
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
        && s.getAttributes().hasAnyFlag(576));
  }

  /**
   * Create a abstract member list
   * @return ItemSource
   */
  public Settings createEdge(Session s)
  {
    ClassInfo c = s.getAttributes();
    Member m[] = c.getMembers();
    int n = m.length;
    TreeItem t[] = new TreeItem[n];
    for (int i = 0; i < n; ++i)
    {
      t[i] =
        new TreeItem(m[i].getDescriptor(), m[i].getCallCount(), m[i].getRefCount());
      m[i].item = t[i];
    }
    // link each item to the items of the members it counts
    for (int i = 0; i < n; ++i)
    {
      Vector h = m[i].getCounters();
      GroupRef g[] = new GroupRef[h.size()];
      int x = 0;
      Enumeration e = h.elements();
      for (; e.hasMoreElements();)
      {
        Counter d = (Counter) e.nextElement();
        g[x++] = new GroupRef((TreeItem) d.getMember().item, d.getValue());
      }
      t[i].setMembers(g);
    }
    return new ItemSource(c.hasAnyFlag(9) ? 0 : 2, t);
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
    return new FindResultsView(getSuffix(),
      (ItemSource) createEdge(s), true);
  }

  /**
   * Return true if two document trees have the given format
   * compatible for comparison
   */
  public boolean matchesPair(Document d1, Document d2)
  {
    return false;
  }

  /**
   * Comparison is not supported for this format.
   * @return null
   */
  public Config createComparisonView(Session s1, Session s2)
  {
    return null;
  }

  // XOR-decodes a string with a five-value key
  private static String decode(String encoded)
  {
    int key[] = { 0x77, 0x2e, 0x50, 0x54, 0x17 };
    char data[] = encoded.toCharArray();
    for (int i = 0, n = data.length; i < n; i++)
      data[i] ^= key[i % key.length];
    return new String(data);
  }
}
