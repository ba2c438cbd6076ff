package app.config;

import app.cache.entries.ItemEntry;
import app.cache.entries.Session;
import app.cache.entries.SourceEntry;
import app.index.Settings;
import app.parse.Document;
import app.parse.Node;
import app.route.search.DocumentKind;
import app.route.search.FormatRegistry;
import app.ui.MessageSink;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Runs a script of name=value commands given after a leading ':'.
 */
public class ArgProcessor implements MessageSink
{

  private String scriptPath;

  public ArgProcessor(String s)
  {
    boolean ctest = toggleState;
    int t = s.length();

    parse:
    {
      if (! ctest)
      {
        if (t == 0)
        {
          scriptPath = null;
          break parse;
        }
        t = s.charAt(0);
      }
      if (t == ':')
      {
        scriptPath = s.substring(1);
        if (! ctest)
          break parse;
      }
      fail(decode("") + s);
    }
    if (Settings.verbose)
      toggleState = !ctest;
  }

  public boolean accepts(String s)
  {
    return true;
  }

  public void handleError(String s)
  {
    fail(decode("") + s);
  }

  public void handleWarning(String s)
  {
  }

  public void handleInfo(String s)
  {
  }

  private void fail(String s)
  {
    System.err.println(s);
    System.exit(1);
  }

  public void run()
  {
    boolean ctest = toggleState;
    Document c = null;
    Session s = null;
    Settings sm = null;
    String q = scriptPath;

    if (! ctest)
      if (q == null)
        return;

    if (q.length() != 0)
    {
      StringTokenizer st
        = new StringTokenizer(scriptPath, "");
      while (true)
      {
        if (! st.hasMoreTokens())
        {
          if (! ctest)
            return;
          continue;
        }

        String a = st.nextToken();
        int n = a.indexOf('=');
        String pn;
        String pv;
        if (n < 0)
        {
          pn = a;
          pv = "";
          if (ctest)
          {
            Settings.verbose = !Settings.verbose;
            pn = a.substring(0, n);
            pv = a.substring(n + 1);
          }
        }
        else
        {
          pn = a.substring(0, n);
          pv = a.substring(n + 1);
        }

        boolean match = pn.equals(decode(""));
        commands:
        {
          if (! ctest)
          {
            // load a document from a file
            if (match)
            {
              FileReader p = null;
              String pp = pv;
              try
              {
                p = new FileReader(pp);
              }
              catch (FileNotFoundException x)
              {
                fail(decode("") + pp
                  + decode(""));
              }
              c = Document.create(p, pp, this);
              s = new SourceEntry(c);
              sm = null;
              continue;
            }
            match = pn.equals(decode(""));
          }

          // select the whole document or one of its nodes by name
          if (match)
          {
            if (c == null)
              fail(decode(""));
            int m = pv.equals("") ? 1 : 0;
            select:
            {
              if (! ctest)
              {
                if (m != 0)
                {
                  s = new SourceEntry(c);
                  break select;
                }
                m = findNodeIndex(c, pv);
              }
              if (m < 0)
                fail(decode("")
                  + pv);
              s = new ItemEntry(c, m);
            }
            sm = null;
            continue;
          }
          match = pn.equals(decode(""));
        }

        if (! ctest)
        {
          // build the representation of the named format
          if (match)
          {
            DocumentKind r =
              FormatRegistry.findRule(pv);
            if (r == null)
              fail(decode("")
                + pv);
            if (! r.matchesClass(s))
              fail(decode("")
                + r.getSuffix());
            sm = r.createEdge(s);
            continue;
          }
          match = pn.equals(decode(""));
        }

        // write the representation to a file
        if (match)
        {
          PrintWriter p = null;
          String pp = pv;
          if (sm == null)
            fail(decode(""));
          try
          {
            FileWriter v = new FileWriter(pp);
            p = new PrintWriter(v);
          }
          catch (Exception e)
          {
            fail(decode("")
              + pp);
          }

          sm.dump(p);
          p.close();
          if (! ctest)
            continue;
        }

        fail(decode("") + pn);
      }
    }
  }

  private int findNodeIndex(Document c, String n)
  {
    boolean ctest = toggleState;
    Node node[] = c.getNotes();
    if (node == null)
      return -1;
    if (ctest)
      return node[0].getName().equals(n) ? 1 : 0;
    for (int i = 0; i < node.length; ++i)
    {
      if (node[i].getName().equals(n))
        return i;
    }
    return -1;
  }

  static boolean toggleState;

  // XOR-decodes a string with a five-value key
  private static String decode(String encoded)
  {
    int key[] = { 0x25, 0x5e, 0x2c, 0x02, 0x4c };
    char data[] = encoded.toCharArray();
    for (int i = 0, n = data.length; i < n; i++)
      data[i] ^= key[i % key.length];
    return new String(data);
  }
}
