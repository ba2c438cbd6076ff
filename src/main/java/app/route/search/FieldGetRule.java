package app.route.search;

import app.browser.window.Config;
import app.browser.window.TimelinePanel;
import app.cache.entries.Session;
import app.index.Settings;
import app.parse.Document;

public class FieldGetRule extends DocumentKind {
    public FieldGetRule() { super(xorDecode("\u005b\u0052\u0013\u0005\u006d\u003c\u0054\u0015\u001d\u0078\u0070\u0049\u0012\u0015"), xorDecode(""), 
                                  xorDecode("\u0052\u004f\u0018\u0015\u003d\u007b\u0052\u0013\u0005\u006d\u006f\u0000\u0013\u0006\u0078\u006e\u0000\u0008\u0019\u0070\u0079"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getGroups() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getSegments() != null; }
    public Settings createEdge(Session cls) { return new ArrayTypeNode(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        ArrayTypeNode obj = (ArrayTypeNode)createEdge(cls);
        return new TimelinePanel(getSuffix(), obj, false);
    }

    public boolean matchesPair(Document a, Document b) { return false; }

    public Config createComparisonView(Session a, Session b) {
        return null;
    }

    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int mask = 0x1D;
            
            switch (i % 5) {
                case 0: mask = 0x1C; break;
                case 1: mask = 0x20; break;
                case 2: mask = 0x7C; break;
                case 3: mask = 0x70; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        return new String(arr);
    }
}
