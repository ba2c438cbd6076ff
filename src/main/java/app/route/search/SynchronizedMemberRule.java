package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.index.ClassPairSource;
import app.browser.window.Config;
import app.browser.window.ProfileHistogram;

public class SynchronizedMemberRule extends DocumentKind
{

    public SynchronizedMemberRule ()
    {
        super (decodeString("\u005a\u0006\u0043\u0074\u000e\u0039\u0005\u0055\u0069\u005d\u006d\u0003\u004f\u0062\u000e"), decodeString(""),
                decodeString("\u004d\u0003\u004f\u0062\u005d\u0070\u0004\u0002\u0073\u0015\u007c\u004a\u004f\u0062\u0009\u0071\u0005\u0046\u0074\u005d\u0076\u000c\u0002\u0062\u001c\u007a\u0002\u0002\u0064\u0011\u0078\u0019\u0051"), " ");
    }

    public boolean matchesMember (Document member)
    {
        return (member != null && member.getTree () != null
                && member.getTree ().hasFlag (32));
    }

    public boolean matchesClass (Session klass)
    {
        return (klass != null
                && klass.getAttributes () != null
                && klass.getAttributes ().hasFlag
                (32));
    }

    public Settings createEdge (Session klass)
    {
        return new PendingRecord (this, klass);
    }

    public Config createView (Session klass)
    {
        if (!matchesClass (klass)) return null;
        PendingRecord e = (PendingRecord) createEdge (klass);
        String meaning = getSuffix ();
        return new ProfileHistogram (meaning, e);
    }

    public boolean matchesPair (Document first, Document second)
    {
        return matchesMember (first) && matchesMember (second) &&
            first.getTree ().hasFlag (4) ==
            second.getTree ().hasFlag (4);
    }

    public Config createComparisonView(Session oldNode, Session newNode)
    {
        PendingRecord cn1 = (PendingRecord) createEdge (oldNode);
        PendingRecord cn2 = (PendingRecord) createEdge (newNode);
        ClassPairSource e = new ClassPairSource (cn1, cn2);
        return new ProfileHistogram (decodeString("\u005a\u0005\u004f\u0077\u001c\u006b\u000f\u0046\u0027\u0011\u007c\u0019\u0051\u0027\u001e\u006c\u0018\u0050\u0062\u0013\u006d\u0050\u0002")
                + getSuffix (), e);
    }




    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int xor = 7;
            switch (i % 5) {
                case 0:
                    xor = 25;
                    break;
                case 1:
                    xor = 106;
                    break;
                case 2:
                    xor = 34;
                    break;
                case 3:
                    xor = 7;
                    break;
                default:
                    xor = 125;
            }
            chars[i] = (char) (xor ^ chars[i]);
        }
        return new String(chars);
    }
}
