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
      fail(decode("\u0051\u0036\u0049\"\u002e\u0044\u002a\u004f\u006a\u006c\u0056\u003d\u005e\u006b\u003c\u0051\u007e\u0041\u0077\u003f\u0051\u007e\u005f\u0076\u002d\u0057\u002a\u000c\u0075\u0025\u0051\u0036\u000c\u0063\u006c\u0046\u0031\u0040\u006d\"\u001f\u007e") + s);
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
    fail(decode("\u0046\u003f\u0042\u0025\u0038\u0005\u002c\u0049\u0063\u0028\u0005\u002a\u0044\u0067\u006c\u0041\u0031\u004f\u0077\u0021\u0040\u0030\u0058\u0038\u006c") + s);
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
        = new StringTokenizer(scriptPath, ",");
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

        boolean match = pn.equals(decode("\u0049\u0031\u004d\u0066"));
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
                fail(decode("\u0046\u003f\u0042\u0025\u0038\u0005\u002c\u0049\u0063\u0028\u0005") + pp
                  + decode(""));
              }
              c = Document.create(p, pp, this);
              s = new SourceEntry(c);
              sm = null;
              continue;
            }
            match = pn.equals(decode("\u0056\u003b\u0040\u0067\u002f\u0051"));
          }

          // select the whole document or one of its nodes by name
          if (match)
          {
            if (c == null)
              fail(decode("\u004b\u0031\u000c\u0066\u0023\u0046\u002b\u0041\u0067\"\u0051\u007e\u0045\u0071\u006c\u0049\u0031\u004d\u0066\u0029\u0041"));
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
                fail(decode("\u004b\u0031\u000c\u006c\u0023\u0041\u003b\u000c\u006c\u002d\u0048\u003b\u0048\"")
                  + pv);
              s = new ItemEntry(c, m);
            }
            sm = null;
            continue;
          }
          match = pn.equals(decode("\u004e\u0037\u0042\u0066"));
        }

        if (! ctest)
        {
          // build the representation of the named format
          if (match)
          {
            DocumentKind r =
              FormatRegistry.findRule(pv);
            if (r == null)
              fail(decode("\u004b\u0031\u000c\u0069\u0025\u004b\u003a\u000c\u006c\u002d\u0048\u003b\u0048\"")
                + pv);
            if (! r.matchesClass(s))
              fail(decode("\u0051\u0036\u0049\"\u0027\u004c\u0030\u0048\"\u0028\u004a\u003b\u005f\"\"\u004a\u002a\u000c\u0063\u003c\u0055\u0032\u0055\"\u0038\u004a\u007e\u0058\u006a\u0025\u0056\u007e\u005f\u0061\u0023\u0055\u003b\u0016\"")
                + r.getSuffix());
            sm = r.createEdge(s);
            continue;
          }
          match = pn.equals(decode("\u0052\u002c\u0045\u0076\u0029"));
        }

        // write the representation to a file
        if (match)
        {
          PrintWriter p = null;
          String pp = pv;
          if (sm == null)
            fail(decode("\u004b\u0031\u000c\u0069\u0025\u004b\u003a\u000c\u0076\u0023\u0005\u0029\u005e\u006b\u0038\u0040"));
          try
          {
            FileWriter v = new FileWriter(pp);
            p = new PrintWriter(v);
          }
          catch (Exception e)
          {
            fail(decode("\u0046\u003f\u0042\u0025\u0038\u0005\u0029\u005e\u006b\u0038\u0040\u007e")
              + pp);
          }

          sm.dump(p);
          p.close();
          if (! ctest)
            continue;
        }

        fail(decode("\u0050\u0030\u0047\u006c\u0023\u0052\u0030\u000c\u0061\u0023\u0048\u0033\u004d\u006c\u0028\u001f\u007e") + pn);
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
