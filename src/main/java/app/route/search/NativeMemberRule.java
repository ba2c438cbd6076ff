package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.ClassPairSource;
import app.browser.window.Config;
import app.browser.window.ProfileHistogram;

public class NativeMemberRule extends DocumentKind
{
    public NativeMemberRule()
    {
        super(decodeString("\u004e\u0013\u0074\u004f\u001f\u002d\u0010\u0062\u0052\u004c\u007e\u0016\u006f\u0059\u001f"), decodeString(""),
                decodeString("\u005e\u0016\u006f\u0059\u004c\u006c\u0013\u0079\u0053\u000f\u006c\u000b\u0070\u0058\u004c\u006f\u0006\u0035\u0048\u0004\u0068\u005f\u0078\u0059\u0018\u0065\u0010\u0071\u004f\u004c\u0062\u0019\u0035\u0059\r\u006e\u0017\u0035\u005f\u0000\u006c\u000c\u0066"), " ");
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
        return new ParseException (this, session);
    }

    public Config createView (Session node)
    {
        if (!matchesClass (node)) return null;
        ParseException ne = (ParseException) createEdge (node);
        return new ProfileHistogram (getSuffix (), ne);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember (second);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        ParseException cn1 = (ParseException) createEdge (oldNode);
        ParseException cn2 = (ParseException) createEdge (newNode);
        ClassPairSource e = new ClassPairSource (cn1, cn2);
        return new ProfileHistogram (decodeString("\u004e\u0010\u0078\u004c\r\u007f\u001a\u0071\u001c\u0000\u0068\u000c\u0066\u001c\u000f\u0078\r\u0067\u0059\u0002\u0079\u0045\u0035")
                + getSuffix (), e);
    }


    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int xor = 7;
            switch (i % 5) {
                case 0:
                    xor = 13;
                    break;
                case 1:
                    xor = 127;
                    break;
                case 2:
                    xor = 21;
                    break;
                case 3:
                    xor = 60;
                    break;
                default:
                    xor = 108;
            }
            chars[i] = (char) (xor ^ chars[i]);
        }
        return new String(chars);
    }

}
