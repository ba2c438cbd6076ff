package app.route.search;

import app.browser.window.Config;
import app.browser.window.FileListView;
import app.cache.entries.Session;
import app.index.PairSource;
import app.index.Settings;
import app.parse.Document;

public class ListRule extends DocumentKind {
    public ListRule() { super(xorDecode("\u0068\u0026\u0038\u0062\u0027\u004b\u002d\u0024\u0062\u0064\u0050\u003c"), xorDecode(""), 
                              xorDecode("\u006b\u002d\u0024\u0062\u0064\u0050\u003c\u006e\u006b\u006e\u0052\u002a\u006e\u0066\u0073\u0004\u003b\u0026\u0062\u0027\u0041\u0021\u002a\u002b\u0027\u0054\u002a\u003c\u0027\u0064\u0048\u002e\u003d\u0074"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getLiveTable() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getLiveTable() != null; }
    public Settings createEdge(Session cls) { return new UncompressedSizeFieldModel(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        UncompressedSizeFieldModel obj = (UncompressedSizeFieldModel)createEdge(cls);
        return new FileListView(getSuffix(), obj);
    }

    public boolean matchesPair(Document a, Document b) { return (matchesMember(a) && matchesMember(b)); }

    public Config createComparisonView(Session a, Session b) {
        UncompressedSizeFieldModel obj1 = (UncompressedSizeFieldModel)createEdge(a);
        UncompressedSizeFieldModel obj2 = (UncompressedSizeFieldModel)createEdge(b);
        PairSource group = new PairSource(obj1, obj2);
        String suffix = xorDecode("\u0067\u0020\u0023\u0077\u0066\u0056\u002a\u002a\u0027\u006b\u0041\u003c\u003d\u0027\u0064\u0051\u003d\u003c\u0062\u0069\u0050\u0075\u006e") + getSuffix();
        return new FileListView(suffix, group);
    }
    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        
        for (int i = 0; i < len; i++) {
            int mask = 0x42;
            
            switch (i % 5) {
                case 0: mask = 0x24; break;
                case 1: mask = 0x4F; break;
                case 2: mask = 0x4E; break;
                case 3: mask = 0x07; break;
                case 4: mask = 0x07; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        
        return new String(arr);
    }
}
