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
        super(decodeString(""), decodeString(""),
                decodeString(""), " ");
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

    public Config createNode (Session node)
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

    public Config createLink(Session oldNode, Session newNode)
    {
        MethodListModel s1 = (MethodListModel) createEdge (oldNode);
        MethodListModel s2 = (MethodListModel) createEdge (newNode);
        DataLink s = new DataLink (s1, s2);
        return new ValueTable (decodeString("")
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
