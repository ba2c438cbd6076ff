package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.DataLink;
import app.browser.window.Config;
import app.browser.window.ValueTable;

public final class FinalRule extends DocumentKind{
    public FinalRule()
    {
        super(decodeString("\u0024\u0006\u0026\\\u0011\r\u0043\u0026\u005d\u0013\u000c\u0010"), decodeString(""),
                decodeString("\u003d\n\u003f\u0051\u005e\u0000\r\u0072\u0051\u001f\n\u000b\u0072\u0059\u001b\u001d\u000b\u003d\u0050\u005e\u0008\r\u0036\u0014\u0017\u0007\u0043\u0025\\\u001f\u001d\u0043\u003b\u0040\u005e\n\u0002\u003e\u0058\r"), " ");
    }

    public boolean matchesMember (Document member)
    {
        return (member != null && member.getTree () != null
                && member.getTree ().hasFlag (16));
    }

    public boolean matchesClass (Session session)
    {
        return (session != null
                && session.getAttributes () != null
                && session.getAttributes ().hasFlag
                (16));
    }

    public Settings createEdge (Session session)
    {
        return new ExtendedMethodListModel (this, session);
    }

    public Config createView (Session node)
    {

        if (!matchesClass (node)) return null;
        ExtendedMethodListModel s = (ExtendedMethodListModel) createEdge (node);
        String meaning = getSuffix ();
        return new ValueTable (meaning, s);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember (second) &&
            first.getTree ().hasFlag (4) ==
            second.getTree ().hasFlag (4);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        ExtendedMethodListModel s1 = (ExtendedMethodListModel) createEdge (oldNode);
        ExtendedMethodListModel s2 = (ExtendedMethodListModel) createEdge (newNode);
        DataLink s = new DataLink (s1, s2);
        return new ValueTable (decodeString("\u002a\u000c\u003f\u0044\u001f\u001b\u0006\u0036\u0014\u0012\u000c\u0010\u0021\u0014\u001d\u001c\u0011\u0020\u0051\u0010\u001d\u0059\u0072")
                + getSuffix (), s);
    }

    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int xor = 7;
            switch (i % 5) {
                case 0:
                    xor = 105;
                    break;
                case 1:
                    xor = 99;
                    break;
                case 2:
                    xor = 82;
                    break;
                case 3:
                    xor = 52;
                    break;
                default:
                    xor = 126;
            }
            chars[i] = (char) (xor ^ chars[i]);
        }
        return new String(chars);
    }
}
