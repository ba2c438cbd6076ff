package app.route.search;

import app.browser.window.Config;
import app.browser.window.FileListView;
import app.cache.entries.Session;
import app.index.PairSource;
import app.index.Settings;
import app.parse.Document;

public class UnionRule extends DocumentKind {
    public UnionRule() { super(xorDecode("\u0032\u0074\u005a\u002f\u003f\u001c\u0064\u0058\u002f\u006c"), xorDecode(""), xorDecode("\u003c\u0064\u0058\u002f\u006c\u005e\u0071\u0045\u003c\u007a\u005e\u007c\u0058\u006a\u006b\u0016\u0078\u000c\u002f\u0071\u001a\u0031\u000c\u003a\u007a\u000c\u003d\u004f\u0026\u007e\r\u006e"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getLiveTable() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getLiveTable() != null; }
    public Settings createEdge(Session cls) { return new CompressedSizeFieldModel(this, cls); }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        CompressedSizeFieldModel obj = (CompressedSizeFieldModel)createEdge(cls);
        return new FileListView(getSuffix(), obj);
    }
    public boolean matchesPair(Document a, Document b) { return (matchesMember(a) && matchesMember(b)); }

    public Config createComparisonView(Session a, Session b) {
        CompressedSizeFieldModel obj1 = (CompressedSizeFieldModel)createEdge(a);
        CompressedSizeFieldModel obj2 = (CompressedSizeFieldModel)createEdge(b);
        PairSource group = new PairSource(obj1, obj2);
        String suffix = xorDecode("\u003d\u0072\u0041\u003a\u007e\u000c\u0078\u0048\u006a\u0073\u001b\u006e\u005f\u006a\u007c\u000b\u006f\u005e\u002f\u0071\n\u0027\u000c") + getSuffix();
        return new FileListView(suffix, group);
    }

    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int mask = 0x1F;
            switch (i % 5) {
                case 0: mask = 0x7E; break;
                case 1: mask = 0x1D; break;
                case 2: mask = 0x2C; break;
                case 3: mask = 0x4A; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        return new String(arr);
    }
}
