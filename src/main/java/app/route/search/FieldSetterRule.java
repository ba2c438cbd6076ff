package app.route.search;

import app.browser.window.Config;
import app.browser.window.TimelinePanel;
import app.cache.entries.Session;
import app.index.Settings;
import app.parse.Document;

public class FieldSetterRule extends DocumentKind {
    public FieldSetterRule() { super(xorDecode("\u0014\u002c\u006a\u006f\u0056\u0025\u0065\u0067\u006b\u0012\u0021"), xorDecode(""), 
                                     xorDecode("\u0007\u0029\u0060\u0067\u001d\u0064\u0024\u0029\u006a\u0019\u0020\u0020\u0029\u0070\u0019\u0064\u0029\u0066\u006b\u001d\u0064\u0024\u007d\u0024\u001f\u0030\u0065\u0068\u0068\u0019\u002a\u0020"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getNotes() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getEntries() != null; }
    public Settings createEdge(Session cls) { return new FilteredRowModel(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        FilteredRowModel obj = (FilteredRowModel)createEdge(cls);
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
            int mask = 0x76;
            switch (i % 5) {
                case 0: mask = 0x44; break;
                case 1: mask = 0x45; break;
                case 2: mask = 0x09; break;
                case 3: mask = 0x04; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        return new String(arr);
    }
}
