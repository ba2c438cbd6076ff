package app.route.search;

import app.browser.window.Config;
import app.browser.window.TreePanel;
import app.cache.entries.Session;
import app.index.ChunkRef;
import app.index.Item;
import app.index.ItemSource2;
import app.index.Settings;
import app.parse.Details;
import app.parse.Document;
import app.parse.ItemInfo;
import app.parse.ListSection;

public class ArrayRule extends DocumentKind {
    public ArrayRule() { super(xorDecode("\u0048\u0019\u005b\u0079\u0030\u007f\u0012\u005e\u0079\u0062\u006e\u000e\u0058\u0079"), xorDecode(""), 
                               xorDecode("\u0055\u001e\u0057\u0079\u0021\u006e\u000f\u001d\u007d\u002c\u007e\\\u0049\u0074\u0027\u003a\u0013\u005f\u0076\u0027\u0079\u0008\u004e\u003c\u0036\u0072\u0019\u0044\u003c\u0030\u007f\u001a\u0058\u006e\u0062\u006e\u0013"), " "); }
    public boolean matchesMember(Document member) { return member != null && member.getInfo() != null; }
    public boolean matchesClass(Session cls) { return cls != null && cls.getLocation() != null; }
    public Settings createEdge(Session cls) {
        Details details = cls.getLocation();
        ListSection root = details.getRoot();

        ItemInfo[] itemInfos = details.getItems();
        int itemCount = itemInfos.length;
        Item[] items = new Item[itemCount];

        // First pass: create items and link to infos
        for (int i = 0; i < itemCount; i++) {
            items[i] = new Item(itemInfos[i]);
            itemInfos[i].item = items[i]; // link back
        }

        // Create root Item
        Item rootItem = new Item(root);
        root.item = rootItem;

        // Second pass: set chunks for items based on infos
        for (int i = 0; i < itemCount; i++) {
            ItemInfo info = itemInfos[i];
            ItemInfo[] children = info.getChildren();
            int chunkCount = 0;
            for (int j = 0; j < children.length; j++) {
                if (children[j] != null) chunkCount++;
            }
            ChunkRef[] chunks = new ChunkRef[chunkCount];
            int idx = 0;
            for (int j = 0; j < children.length; j++) {
                if (children[j] != null) {
                    chunks[idx++] = new ChunkRef(
                        info.nameAt(j),
                        (Item) children[j].item,
                        children[j].getSize()
                    );
                }
            }
            items[i].setChunks(chunks);
        }

        // Set chunks for root
        ItemInfo[] rootChildren = root.getChildren();
        int rootChunkCount = 0;
        for (int j = 0; j < rootChildren.length; j++) {
            if (rootChildren[j] != null) rootChunkCount++;
        }
        ChunkRef[] rootChunks = new ChunkRef[rootChunkCount];
        int idx = 0;
        for (int j = 0; j < rootChildren.length; j++) {
            if (rootChildren[j] != null) {
                rootChunks[idx++] = new ChunkRef(
                    root.lookup(j),
                    (Item) rootChildren[j].item,
                    rootChildren[j].getSize()
                );
            }
        }
        rootItem.setChunks(rootChunks);

        return new ItemSource2(0, items, new Item[]{rootItem});
    }

    public Config createView(Session cls) {
        if (!matchesClass(cls)) {
            return null;
        }
        return new TreePanel(getSuffix(), (ItemSource2)createEdge(cls));
    }
    public boolean matchesPair(Document a, Document b) { return false; }

    public Config createComparisonView(Session a, Session b) {
        return null;
    }

    private static String xorDecode(String enc) {
        char[] arr = enc.toCharArray();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int mask = 0x42;
            switch (i % 5) {
                case 0: mask = 0x1A; break;
                case 1: mask = 0x7C; break;
                case 2: mask = 0x3D; break;
                case 3: mask = 0x1C; break;
            }
            arr[i] = (char)(arr[i] ^ mask);
        }
        return new String(arr);
    }
}
