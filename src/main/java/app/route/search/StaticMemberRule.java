package app.route.search;

import app.parse.ClassInfo;
import app.parse.Counter;
import app.parse.Member;

/**
 * Rules for documents whose tree has any of the size flags 4224: the call
 * tree weighted by size (the size a member allocates including its callees,
 * and the size of each call arc), with the cutoff of FindResultsView's full mode.
 */
public class StaticMemberRule extends ConstructorRule
{

  public StaticMemberRule()
  {
    super("Call tree by size", "Call tree by allocated size (including callees)", 4224);
  }

  protected long weightOf(Member m)
  {
    return m.getExtendedTotal();
  }

  protected long weightOf(Counter c)
  {
    return c.getTotal();
  }

  protected int flagsOf(ClassInfo c)
  {
    return !c.hasFlag(2) ? 1 : 0;
  }
}
