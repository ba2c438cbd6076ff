package app.route.search;

import app.browser.window.Config;
import app.browser.window.TimelinePanel;
import app.cache.entries.Session;
import app.index.Settings;
import app.parse.Document;

public class FieldGetterRule extends DocumentKind {
    public FieldGetterRule() { super(xorDecode("\r\u0049\u0027\u003c\u0043\u003c\u0000\u0023\u0025\u000c\u0028\u0050"), xorDecode(""),  
                                     xorDecode("\u001e\u004c\u002d\u0034\u0008\u007d\u0041\u0064\u0030\u0011\u0032\u0055\u0034\u0077\u0017\u0032\u0000\u0028\u0038\u000c\u0036\u0000\u0025\u0023\u0043\u0034\u0054\u0064\u0036\u000f\u0032\u004e\u0021"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getGroups() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getSegments() != null; }
    public Settings createEdge(Session cls) { return new FilteredMembersNode(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        FilteredMembersNode obj = (FilteredMembersNode)createEdge(cls);
        return new TimelinePanel(getSuffix(), obj, true);
    }

    public boolean matchesPair(Document a, Document b) { return false; }

    public Config createComparisonView(Session a, Session b) {
        return null;
    }
    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        
        for (int i = 0; i < len; i++) {
            int mask = 0x63;
            switch (i % 5) {
                case 0: mask = 0x5D; break;
                case 1: mask = 0x20; break;
                case 2: mask = 0x44; break;
                case 3: mask = 0x57; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        
        return new String(arr);
    }
}
