/*
 * Builds two reports in the simple profile format, wraps each as a session, builds one list per
 * session for a kind, and checks that the pairing classes give BASE less NEXT per name. The order
 * is by size of the difference whatever its sign. A name missing from one side counts as zero
 * there, so fresh gives 0 - 90000 and old gives 6000 - 0.
 */
package app.index;

import static org.junit.Assert.*;

import app.cache.entries.Session;
import app.cache.entries.SourceEntry;
import app.parse.Docs;
import app.route.search.DocumentKind;
import app.route.search.FormatRegistry;
import org.junit.Test;

/**
 * The difference lists a comparison shows: the compared document less the
 * current one, per method, per class and per class-table row, largest
 * difference first.
 */
public class DifferenceListTest {

    /**
     * The compared run, whose work calls include old, which NEXT lacks.
     */
    public static final String BASE = String.join("\n",
        "Profile report",
        "title: Base run",
        "started: Jan 10 10:00:00 2001",
        "ended: Jan 10 10:01:40 2001",
        "node: main group: system",
        "start: 0 stop: 100000",
        "calls:",
        "<root> app/Main.main([Ljava/lang/String;)V 1 100000 4096",
        "app/Main.main([Ljava/lang/String;)V app/Main.work(I)V 10 80000 2048",
        "app/Main.work(I)V java/lang/String.<init>([C)V 10 500 480",
        "app/Main.main([Ljava/lang/String;)V app/Main.old()V 4 6000 300",
        "end",
        "live:",
        "Ljava/lang/String; 3 144",
        "[I 1 4096",
        "end",
        "");

    /**
     * The current run. It adds fresh and a second root call of work, and it lacks old.
     */
    public static final String NEXT = String.join("\n",
        "Profile report",
        "title: Next run",
        "started: Jan 11 10:00:00 2001",
        "ended: Jan 11 10:03:05 2001",
        "node: main group: system",
        "start: 0 stop: 185000",
        "calls:",
        "<root> app/Main.main([Ljava/lang/String;)V 1 185000 6000",
        "app/Main.main([Ljava/lang/String;)V app/Main.work(I)V 12 70000 2500",
        "app/Main.work(I)V java/lang/String.<init>([C)V 30 1500 1440",
        "app/Main.main([Ljava/lang/String;)V app/Main.fresh()V 2 90000 100",
        "<root> app/Main.work(I)V 1 3000 10",
        "end",
        "live:",
        "Ljava/lang/String; 9 432",
        "Lapp/Main; 2 32",
        "end",
        "");

    // the current document is NEXT, the compared one BASE, as the host passes them
    private static final Session CURRENT = new SourceEntry(Docs.read(NEXT));
    private static final Session COMPARED = new SourceEntry(Docs.read(BASE));

    /**
     * Checks that the kind accepts this pair of documents, then builds that kind's list for one
     * session; each test casts the result to the class it pairs.
     */
    private static Settings edge(String kind, Session s) {
        DocumentKind k = FormatRegistry.findRule(kind);
        assertTrue(k.matchesPair(CURRENT.getSource(), COMPARED.getSource()));
        return k.createEdge(s);
    }

    @Test
    public void methodTimesDiffer() {
        DataLink d = new DataLink((DataSource2) edge("Method times", CURRENT), (DataSource2) edge("Method times", COMPARED));
        String[] names = { "app.Main.fresh", "<root>", "app.Main.main", "app.Main.work", "app.Main.old", "java.lang.String.<init>" };
        // <root> takes 100000 - (185000 + 3000) and work takes 80000 - (70000 + 3000). Sorted by
        // size, 90000, 88000, 85000, 7000, 6000 and 1000 come in that order even though the signs
        // differ.
        long[] diffs = { -90000, -88000, -85000, 7000, 6000, -1000 };
        assertEquals(names.length, d.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], d.nameAt(i));
            assertEquals(diffs[i], d.weightAt(i));
        }
    }

    @Test
    public void classOwnTimesDiffer() {
        ClassPairSource d = new ClassPairSource((DataSource) edge("Class own times", CURRENT), (DataSource) edge("Class own times", COMPARED));
        assertEquals(2, d.size());
        // app.Main: 14000 + 79500 + 6000 in BASE, 25000 + 71500 + 90000 in NEXT
        assertEquals("app.Main", d.nameAt(0));
        // 99500 - 186500 = -87000. In NEXT, work's own 68500 plus its root call of 3000 gives
        // 71500.
        assertEquals(-87000, d.weightAt(0));
        assertEquals("java.lang.String", d.nameAt(1));
        assertEquals(-1000, d.weightAt(1));
    }

    @Test
    public void liveObjectsDiffer() {
        PairSource d = new PairSource((FileSource) edge("Live objects", CURRENT), (FileSource) edge("Live objects", COMPARED));
        assertEquals(3, d.size());
        assertEquals("java.lang.String", d.nameAt(0));
        // String 3 - 9 = -6, app.Main 0 - 2 = -2 and int[] 1 - 0 = 1, ordered by size.
        assertEquals(-6, d.weightAt(0));
        assertEquals("app.Main", d.nameAt(1));
        assertEquals(-2, d.weightAt(1));
        assertEquals("int[]", d.nameAt(2));
        assertEquals(1, d.weightAt(2));
    }
}
