/*
 * Checks the scoring rule of the costly-methods report on two small documents read through
 * Docs.read. The first is a profile report scored for the whole document through a SourceEntry.
 * The second is a partial profile with a System.gc arc, scored for its first node through an
 * ItemEntry. items() keys each collected ReportItem by its qualified name, so each test can look
 * up single methods and check their score, flag and lastAccess value.
 */
package app.browser.window;

import static org.junit.Assert.*;

import app.cache.entries.ItemEntry;
import app.cache.entries.ReportItem;
import app.cache.entries.SourceEntry;
import app.parse.Docs;
import app.parse.Document;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

/** The rule of "Costly methods with few calls". */
public class ThresholdReportTest {

    /**
     * On each call line the three numbers after caller and callee are count, time and size: the
     * expected scores below divide times by counts, and ReportsAndCompareWindowTest reads load's
     * 5000 as bytes.
     */
    static final String COSTLY = String.join("\n",
        "Profile report",
        "title: Costly run",
        "started: Jan 10 10:00:00 2001",
        "ended: Jan 10 10:10:00 2001",
        "cpu",
        "node: main group: system",
        "start: 0 stop: 600000",
        "calls:",
        "<root> app/Main.main([Ljava/lang/String;)V 1 300000 9000",
        "app/Main.main([Ljava/lang/String;)V app/Main.load()V 2 120000 5000",
        "app/Main.main([Ljava/lang/String;)V app/Main.parse(Ljava/lang/String;)V 20 60000 3000",
        "app/Main.main([Ljava/lang/String;)V app/Util.tiny()V 100 5000 100",
        "app/Main.load()V app/Util.read(I)V 1 100000 200",
        "app/Main.parse(Ljava/lang/String;)V app/Util.read(I)V 5 1000 2800",
        "end",
        "");

    private static Map<String, ReportItem> items(Vector v) {
        Map<String, ReportItem> m = new HashMap<String, ReportItem>();
        // A later item with the same qualified name would replace an earlier one; the raw Vector
        // is cast one element at a time.
        for (Object o : v) m.put(((ReportItem) o).item.getName(true), (ReportItem) o);
        return m;
    }

    @Test
    public void costlyMethodsWithFewCallsAreScored() {
        Map<String, ReportItem> m = items(new ThresholdReport().collectItems(new SourceEntry(Docs.read(COSTLY))));
        // all times add up to 886000; <root> is left out, tiny has too many calls
        assertEquals(java.util.Set.of("app.Main.main", "app.Main.load", "app.Main.parse", "app.Util.read"), m.keySet());
        // The score is 100 times the method's time over the total, divided by its call count and
        // by one more factor per method. Main has 300000 over 1 call, with 2 as the last divisor.
        assertEquals(100f * 300000 / 886000 / 1 / 2, m.get("app.Main.main").score, 1e-4);
        // read is called from both load and parse, so its times add (100000 + 1000) and so do its
        // calls (1 + 5) before the division.
        assertEquals(100f * 101000 / 886000 / 6 / 3, m.get("app.Util.read").score, 1e-4);
        assertFalse(m.get("app.Main.load").flagged);
    }

    @Test
    public void systemGcGivesEachItemAHotSpotTime() {
        // A symbol table numbers three methods, then one node of length 600000 lists arcs as
        // caller id, callee id, count, time and size; caller 0 has no symbol and stands above main
        // and System.gc.
        Document d = Docs.read(String.join("\n",
            "Partial profile 1.0",
            "end",
            "Symbols methods",
            "set count 3",
            "set kind methods",
            "end",
            "2 app/Main.main([Ljava/lang/String;)V",
            "3 app/Main.load()V",
            "4 java/lang/System.gc()V",
            "end",
            "Node thread",
            "set name \"main\"",
            "set length 600000",
            "Call arcs with columns: count time size",
            "0 2 1 300000 9000",
            "2 3 2 120000 5000",
            "0 4 3 200000 0",
            "end",
            "end",
            ""));
        // ItemEntry with index 0 scores only the document's first node, here the single node main.
        Map<String, ReportItem> m = items(new ThresholdReport().collectItems(new ItemEntry(d, 0)));
        // System.gc spends all its time itself: each item gets half its own time
        assertTrue(m.get("app.Main.load").flagged);
        // load's own time of 120000 halves to 60000, and main's 300000 halves to 150000.
        assertEquals(60000, m.get("app.Main.load").lastAccess);
        assertEquals(150000, m.get("app.Main.main").lastAccess);
    }
}
