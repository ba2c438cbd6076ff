package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.DataLink;
import app.browser.window.Config;
import app.browser.window.ValueTable;

public class SynchronizedOwnerRule extends DocumentKind
{

    public SynchronizedOwnerRule()
    {
        super(decodeString("\u0025\u0039\u002e\u0009\u001f\u000c\u007c\u0035\u0016\u001e\u0048\u0028\u0033\u000c\u0015\u001b"), decodeString(""),
                decodeString("\u003c\u0035\u0037\u0004\u0050\u0001\u0032\u007a\u0004\u0011\u000b\u0034\u007a\u000c\u0015\u001c\u0034\u0035\u0005\u0050\u0001\u0028\u0029\u0004\u001c\u000e"), " ");
    }

    public boolean matchesMember (Document member)
    {
        return (member != null && member.getTree () != null
                && member.getTree ().hasFlag (32));
    }

    public boolean matchesClass (Session session)
    {
        return (session != null
                && session.getAttributes () != null
                && session.getAttributes ().hasFlag
                (32));
    }

    public Settings createEdge (Session session)
    {
        return new PlainFieldListModel (this, session.getAttributes ());
    }

    public Config createView (Session node)
    {
        if (!matchesClass (node)) return null;
        PlainFieldListModel s = (PlainFieldListModel) createEdge (node);
        return new ValueTable (getSuffix (), s);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember(second) &&
            first.getTree ().hasFlag (4) ==
            second.getTree ().hasFlag (4);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        PlainFieldListModel s1 = (PlainFieldListModel) createEdge (oldNode);
        PlainFieldListModel s2 = (PlainFieldListModel) createEdge (newNode);
        DataLink s = new DataLink (s1, s2);
        return new ValueTable (decodeString("\u002b\u0033\u0037\u0011\u0011\u001a\u0039\u003e\u0041\u001c\r\u002f\u0029\u0041\u0013\u001d\u002e\u0028\u0004\u001e\u001c\u0066\u007a")
                + getSuffix (), s);
    }




    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int xor = 7;
            switch (i % 5) {
                case 0:
                    xor = 104;
                    break;
                case 1:
                    xor = 92;
                    break;
                case 2:
                    xor = 90;
                    break;
                case 3:
                    xor = 97;
                    break;
                default:
                    xor = 112;
            }
            chars[i] = (char) (xor ^ chars[i]);
        }
        return new String(chars);
    }

}
