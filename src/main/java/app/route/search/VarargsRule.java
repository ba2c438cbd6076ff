package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.DataLink;
import app.browser.window.Config;
import app.browser.window.ValueTable;

public class VarargsRule extends DocumentKind
{
    public VarargsRule()
    {
        super(decodeString("\u002d\u0072\u003c\u003a\u001b\u0004\u0037\u003b\u003b\u000e\u0005\u0064"), decodeString(""),
                decodeString("\u0033\u007e\u0032\u0037\u0054\u0001\u007b\u0024\u003d\u0017\u0001\u0063\u002d\u0036\u0054\u0002\u006e\u0068\u0037\u0015\u0003\u007f\u0068\u003f\u0011\u0014\u007f\u0027\u0036\u0054\u0001\u0079\u002c\u0072\u0016\u0019\u0037\u003f\u003a\u0015\u0014\u0037\u0021\u0026\u0054\u0003\u0076\u0024\u003e\u0007"), " ");
    }

    public boolean matchesMember (Document member)
    {
        return (member != null && member.getTree () != null
                && member.getTree ().hasFlag (128));
    }

    public boolean matchesClass (Session session)
    {
        return (session != null
                && session.getAttributes () != null
                && session.getAttributes ().hasFlag
                (128));
    }

    public Settings createEdge (Session session)
    {
        return new MethodListModel (this, session);
    }

    public Config createView (Session node)
    {
        if (!matchesClass (node)) return null;
        MethodListModel s = (MethodListModel) createEdge (node);
        String meaning = getSuffix ();
        return new ValueTable (meaning, s);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember (second);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        MethodListModel s1 = (MethodListModel) createEdge (oldNode);
        MethodListModel s2 = (MethodListModel) createEdge (newNode);
        DataLink s = new DataLink (s1, s2);
        return new ValueTable (decodeString("\u0023\u0078\u0025\"\u0015\u0012\u0072\u002c\u0072\u0018\u0005\u0064\u003b\u0072\u0017\u0015\u0065\u003a\u0037\u001a\u0014\u002d\u0068")
                + getSuffix (), s);
    }


private static String decodeString(String str) {
    char[] chars = str.toCharArray();
    int len = chars.length;
    for (int i1 = 0; i1 < len; i1++) {
        int xor = 7;
        switch (i1 % 5) {
            case 0:
                xor = 96;
                break;
            case 1:
                xor = 23;
                break;
            case 2:
                xor = 72;
                break;
            case 3:
                xor = 82;
                break;
            default:
                xor = 116;
        }
        chars[i1] = (char) (xor ^ chars[i1]);
    }
    return new String(chars);
}

    }
