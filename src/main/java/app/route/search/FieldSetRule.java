package app.route.search;

import app.browser.window.Config;
import app.browser.window.TimelinePanel;
import app.cache.entries.Session;
import app.index.Settings;
import app.parse.Document;

public class FieldSetRule extends DocumentKind {
    public FieldSetRule() { super(xorDecode("\u0063\u004b\u0035\u001f\u0065\u0059\u004d\u003c\u001f\u0029\u0044\u004a\u0034"), xorDecode(""), 
                                  xorDecode("\u0063\u004b\u0035\u001f\u0036\r\u004b\u0027\u001f\u0037\r\u0050\u0038\u0017\u0020"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getNotes() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getEntries() != null; }
    public Settings createEdge(Session cls) { return new ParamListNode(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        ParamListNode obj = (ParamListNode)createEdge(cls);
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
            int mask = 0x45;
            
            switch (i % 5) {
                case 0: mask = 0x2D; break;
                case 1: mask = 0x24; break;
                case 2: mask = 0x51; break;
                case 3: mask = 0x7A; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        
        return new String(arr);
    }
}
