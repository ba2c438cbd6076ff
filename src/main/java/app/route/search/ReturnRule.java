package app.route.search;

import app.browser.window.Config;
import app.browser.window.FileListView;
import app.cache.entries.Session;
import app.index.FileSource;
import app.index.PairSource;
import app.index.Settings;
import app.parse.Document;

public class ReturnRule extends DocumentKind {
    public ReturnRule() { super(xorDecode("\u0038\u0036\u004f\u007a\u0045\u001e\u0020\n\u0079\u0048\u000f\u0021\u0059"), xorDecode(""),xorDecode("\u0039\u003d\u005e\u007e\u0042\u005b\u0027\u0058\u007e\u0050\u000f\u0021\u004e\u0037\u0011\u000b\u0021\u0058\u003b\u0052\u0017\u0025\u0059\u0068"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getCreatedTable() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getCreatedTable() != null; }
    public Settings createEdge(Session cls) { return new CompressedChecksumFieldModel(this, cls); }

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
        String suffix = xorDecode("\u0038\u002b\u0047\u006b\u0050\u0009\u0021\u004e\u003b\u005d\u001e\u0037\u0059\u003b\u0052\u000e\u0036\u0058\u007e\u005f\u000f\u007e\n") + getSuffix();
        return new FileListView(suffix, group);
    }

    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        
        for (int i = 0; i < len; i++) {
            int mask = 0x42;
            
            switch (i % 5) {
                case 0: mask = 0x7B; break;
                case 1: mask = 0x44; break;
                case 2: mask = 0x2A; break;
                case 3: mask = 0x1B; break;
                case 4: mask = 0x31; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        
        return new String(arr);
    }
}
