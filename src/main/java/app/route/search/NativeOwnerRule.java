package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.DataLink;
import app.browser.window.Config;
import app.browser.window.ValueTable;

public class NativeOwnerRule extends DocumentKind
{

    public NativeOwnerRule()
    {
        super(decodeString("\u0067\u001b\u0068\u003d\u0018\u004e\u005e\u0073\"\u0019\n\r\u0075\u002f\u0012\u0059"), decodeString(""),
                decodeString("\u0079\u0017\u0066\u0030\u0057\u004b\u0012\u0070\u003a\u0014\u004b\n\u0079\u0031\u0057\u0048\u0007\u003c\u0030\u0016\u0049\u0016\u003c\u0038\u0012\u005e\u0016\u0073\u0031\u0057\u0043\n\u006f\u0030\u001b\u004c"), " ");
    }

    public boolean matchesMember (Document member)
    {
        return (member != null && member.getTree () != null
                && member.getTree ().hasFlag (256));
    }

    public boolean matchesClass (Session session)
    {
        return (session != null
                && session.getAttributes () != null
                && session.getAttributes ().hasFlag
                (256));
    }

    public Settings createEdge (Session session)
    {
        return new FieldListModel (this, session.getAttributes ());
    }

    public Config createView (Session node)
    {
        if (!matchesClass (node)) return null;
        FieldListModel s = (FieldListModel) createEdge (node);
        return new ValueTable (getSuffix (), s);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember (second);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        FieldListModel s1 = (FieldListModel) createEdge (oldNode);
        FieldListModel s2 = (FieldListModel) createEdge (newNode);
        DataLink s = new DataLink (s1, s2);
        return new ValueTable (decodeString("\u0069\u0011\u0071\u0025\u0016\u0058\u001b\u0078\u0075\u001b\u004f\r\u006f\u0075\u0014\u005f\u000c\u006e\u0030\u0019\u005e\u0044\u003c")
                + getSuffix (), s);
    }

private static String decodeString(String str) {
    char[] chars = str.toCharArray();
    int len = chars.length;
    for (int i = 0; i < len; i++) {
        int xor = 7;
        switch (i % 5) {
            case 0:
                xor = 42;
                break;
            case 1:
                xor = 126;
                break;
            case 2:
                xor = 28;
                break;
            case 3:
                xor = 85;
                break;
            default:
                xor = 119;
        }
        chars[i] = (char) (xor ^ chars[i]);
    }
    return new String(chars);
}

}
