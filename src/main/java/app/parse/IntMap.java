package app.parse;

import app.cache.util.ObjectTable;

/**
 *  A class table: a count and a total for each class, and, when it keeps
 *  details, for each method within the class.
 */

public class IntMap {

    private boolean withDetails;
    private ObjectTable table = new ObjectTable();

    public IntMap(boolean withDetails) {
        this.withDetails = withDetails;
    }

    public void add(FileEntry symbol, Descriptor detail, int count, long total) {
        String key = symbol.getName(true);
        Stats2 stats = (Stats2) table.lookup(key);
        if (stats == null) {
            stats = new Stats2(withDetails, symbol, 0, 0);
            table.store(key, stats);
        }
        stats.record(detail, count, total);
    }

    public Stats2 lookup(String className) {
        return (Stats2) table.lookup(className);
    }

    public Stats2[] getEntries() {
        Stats2[] result = new Stats2[table.size()];
        table.values().toArray(result);
        return result;
    }

    public Stats2[] getItems() { return getEntries(); }

    public boolean hasData() { return table.size() > 0; }

    public boolean hasDetails() { return withDetails; }

    /** the share of the table's total held by its largest class, in percent (0 when empty) */
    public float getFraction() {
        long sum = 0, max = 0;
        Stats2[] entries = getEntries();
        for (int i = 0; i < entries.length; i++) {
            sum += entries[i].getTotal();
            if (entries[i].getTotal() > max) max = entries[i].getTotal();
        }
        return sum == 0 ? 0 : 100f * max / sum;
    }
}
