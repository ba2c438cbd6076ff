package app.route.search;

import app.browser.window.Config;
import app.browser.window.FileListView;
import app.cache.entries.Session;
import app.index.FileSource;
import app.index.PairSource;
import app.index.Settings;
import app.parse.Document;

public class CallRule extends DocumentKind {
    public CallRule() { super(xorDecode("\u003d\u002f\u0069\u0077\u002d\u001b\u0039\u002c\u0079\u003b\u0014\u0038\u006f\u0062\u002a"), xorDecode(""), 
                              xorDecode("\u0031\u003f\u0066\u0073\u003a\n\u002e\u002c\u0075\u002b\u001b\u003c\u0078\u0073\u003d\u0052\u007d\u007c\u0073\u002b\u005e\u003e\u0060\u0077\u002a\r"), " "); }
    public boolean matchesMember(Document member) { return member != null && (member.getCreatedTable() != null || (member.getTree() != null && member.getTree().hasFlag(72))); }
    public boolean matchesClass(Session cls) { return cls != null && (cls.getCreatedTable() != null || (cls.getAttributes() != null && cls.getAttributes().hasFlag(72))); }
    public Settings createEdge(Session cls) { return cls.getCreatedTable() != null ? new UncompressedChecksumFieldModel(this, cls) : new RouteSearch(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        FileSource obj = (FileSource)createEdge(cls);
        return new FileListView(getSuffix(), obj);
    }
    public boolean matchesPair(Document a, Document b) { return (matchesMember(a) && matchesMember(b)); }

    public Config createComparisonView(Session a, Session b) {
        FileSource obj1 = (FileSource)createEdge(a);
        FileSource obj2 = (FileSource)createEdge(b);
        PairSource group = new PairSource(obj1, obj2);
        String suffix = xorDecode("\u003d\u0032\u0061\u0066\u0038\u000c\u0038\u0068\u0036\u0035\u001b\u002e\u007f\u0036\u003a\u000b\u002f\u007e\u0073\u0037\n\u0067\u002c") + getSuffix();
        return new FileListView(suffix, group);
    }

    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        
        for (int i = 0; i < len; i++) {
            int mask = 0x5D;
            
            switch (i % 5) {
                case 0: mask = 0x7E; break;
                case 1: mask = 0x5D; break;
                case 2: mask = 0x0C; break;
                case 3: mask = 0x16; break;
                case 4: mask = 0x59; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        
        return new String(arr);
    }
}
