package app.route.search;

import app.browser.window.Config;
import app.browser.window.FindResultsView;
import app.cache.entries.Session;
import app.index.GroupRef;
import app.index.ItemSource;
import app.index.Settings;
import app.index.TreeItem;
import app.parse.ClassInfo;
import app.parse.Counter;
import app.parse.Document;
import app.parse.Member;

import java.util.Vector;

/**
 * Rules for documents whose tree has any of the time flags 1040: the call
 * tree weighted by time (a member's time including its callees, and the
 * time of each call arc), with the cutoff of FindResultsView's full mode.
 */
public class ConstructorRule extends DocumentKind
{
  // the flags any of which the tree must have
  private final int needed;

  public ConstructorRule()
  {
    this("Call tree by time", "Call tree by time (including callees)", 1040);
  }

  ConstructorRule(String name, String suffix, int needed)
  {
    super(name, "", suffix, " ");
    this.needed = needed;
  }

  // the weight of a member, of a call arc, and the list's flags
  protected long weightOf(Member m)
  {
    return m.getTime();
  }

  protected long weightOf(Counter c)
  {
    return c.getElapsed();
  }

  protected int flagsOf(ClassInfo c)
  {
    return (!c.hasFlag(2) ? 1 : 0) | (c.hasFlag(4) ? 4 : 0);
  }

  public boolean matchesMember(Document d)
  {
    return d != null && d.getTree() != null && d.getTree().hasAnyFlag(needed);
  }

  public boolean matchesClass(Session s)
  {
    return s != null && s.getAttributes() != null && s.getAttributes().hasAnyFlag(needed);
  }

  public Settings createEdge(Session s)
  {
    ClassInfo c = s.getAttributes();
    Member m[] = c.getMembers();
    TreeItem t[] = new TreeItem[m.length];
    for (int i = 0; i < m.length; ++i)
    {
      t[i] = new TreeItem(m[i].getDescriptor(), weightOf(m[i]), m[i].getRefCount());
      m[i].item = t[i];
    }
    // link each item to the items of the members it calls
    for (int i = 0; i < m.length; ++i)
    {
      Vector h = m[i].getCounters();
      GroupRef g[] = new GroupRef[h.size()];
      for (int x = 0; x < g.length; ++x)
      {
        Counter d = (Counter) h.elementAt(x);
        g[x] = new GroupRef((TreeItem) d.getMember().item, weightOf(d));
      }
      t[i].setMembers(g);
    }
    return new ItemSource(flagsOf(c), t);
  }

  public Config createView(Session s)
  {
    if (!matchesClass(s))
      return null;
    return new FindResultsView(getSuffix(), (ItemSource) createEdge(s), false);
  }

  public boolean matchesPair(Document d1, Document d2)
  {
    return false;
  }

  public Config createComparisonView(Session s1, Session s2)
  {
    return null;
  }
}
