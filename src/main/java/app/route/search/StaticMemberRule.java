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
 * Rules for documents whose tree has any of the size flags 4224: the call
 * tree weighted by size (the size a member allocates including its callees,
 * and the size of each call arc), with the cutoff of FindResultsView's full mode.
 */
public class StaticMemberRule extends DocumentKind
{

  public StaticMemberRule()
  {
    super("Call tree by size", "", "Call tree by allocated size (including callees)", " ");
  }

  public boolean matchesMember(Document d)
  {
    return d != null && d.getTree() != null && d.getTree().hasAnyFlag(4224);
  }

  public boolean matchesClass(Session s)
  {
    return s != null && s.getAttributes() != null && s.getAttributes().hasAnyFlag(4224);
  }

  public Settings createEdge(Session s)
  {
    ClassInfo c = s.getAttributes();
    Member m[] = c.getMembers();
    TreeItem t[] = new TreeItem[m.length];
    for (int i = 0; i < m.length; ++i)
    {
      t[i] = new TreeItem(m[i].getDescriptor(), m[i].getWeightA(), m[i].getRefCount());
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
        g[x] = new GroupRef((TreeItem) d.getMember().item, d.getWeightA());
      }
      t[i].setMembers(g);
    }
    return new ItemSource(!c.hasFlag(2) ? 1 : 0, t);
  }

  public Config createNode(Session s)
  {
    if (!matchesClass(s))
      return null;
    return new FindResultsView(getSuffix(), (ItemSource) createEdge(s), false);
  }

  public boolean matchesPair(Document d1, Document d2)
  {
    return false;
  }

  public Config createLink(Session s1, Session s2)
  {
    return null;
  }
}
