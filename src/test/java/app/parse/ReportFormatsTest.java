/*
 * Reads the profile-report and heap-report samples end to end, then breaks them one line at a time
 * and checks each message and its line. A final test feeds a stream whose read fails inside a
 * class table, checking that the report ends with a read error instead of stalling.
 */
package app.parse;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import org.junit.Test;

public class ReportFormatsTest {

    @Test
    public void profileReportReadsEndToEnd() {
        Document d = Docs.read(Docs.SIMPLE);
        assertTrue(d instanceof SimpleReportReader);
        assertEquals("Demo run", d.getTitle());
        assertEquals(100000, d.getDuration());
        Node worker = d.getNotes()[1];
        assertEquals(20000, worker.getStart());
        assertEquals(0.5f, worker.getSegments().get(2), 0.001f);
        NodeGroup system = d.getGroups()[0];
        assertEquals(100000, system.getEnd());
        // group shares are those of its nodes, weighted by their spans: (0.2 * 100000 + 0.5 * 40000) / 140000
        assertEquals(0.2857f, system.getSegments().get(2), 0.001f);
        assertTrue(d.getTree().hasFlag(4 | 32 | 256));
        // 10 calls from main plus 5 in worker, 15.
        assertEquals(15, Docs.member(d.getTree(), "app.Main.work").getCallCount());
        // 79500 in main plus 30000 in worker, 109500.
        assertEquals(109500, Docs.member(d.getTree(), "app.Main.work").getOwnTime());
        assertEquals(4, d.getLiveTable().lookup("java.lang.String").getCount());
        Stats2 created = d.getCreatedTable().lookup("java.lang.String");
        assertEquals(480, created.getTotal());
        // The created row ties String to work, so the first breakdown entry is owned by work.
        assertEquals("app.Main.work", ((Stats) created.getBreakdown().nextElement()).getOwner().getName(true));
        // Only the main node lists created objects.
        assertNull(worker.getCreatedTable());
    }

    @Test
    public void heapReportReadsEndToEnd() {
        Document d = Docs.read(Docs.HEAP);
        assertTrue(d instanceof LegacyReportReader);
        assertEquals("Demo heap", d.getTitle());
        assertEquals(95000, d.getDuration());
        assertEquals(2, d.getLiveTable().getEntries().length);
        ItemInfo[] objects = d.getInfo().getItems();
        assertEquals(3, objects.length);
        // References resolve to the objects themselves: HashMap to Cache, then Cache to String and
        // back to HashMap.
        assertSame(objects[1], objects[0].getChildren()[0]);
        assertEquals(48, objects[0].getSize());
        assertSame(objects[2], objects[1].getChildren()[0]);
        assertSame(objects[0], objects[1].getChildren()[1]);
        // The root line points at the HashMap and keeps its own name.
        assertSame(objects[0], d.getInfo().getRoot().getChildren()[0]);
        assertEquals("app.Main.cache", d.getInfo().getRoot().nameAt(0));
    }

    private static String broken(String text, String from, String to) {
        Docs sink = new Docs();
        assertNull(sink.load(text.replace(from, to)));
        return sink.errors.get(0);
    }

    @Test
    public void brokenReportsSayWhatAndWhere() {
        assertEquals("line 2: a node must come first", broken(Docs.SIMPLE, "title: Demo run", "start: 0 stop: 1"));
        assertEquals("line 9: one share per state was expected", broken(Docs.SIMPLE, "shares: 0.8 0.2", "shares: 0.8"));
        assertEquals("line 11: 5 values were expected", broken(Docs.SIMPLE, " 1 100000 4096", " 1 100000"));
        assertEquals("line 3: a date such as Nov 28 14:03:22 2000 was expected", broken(Docs.SIMPLE, "Nov 28 14:03", "Nov 28 14:xx"));
        assertEquals("line 8: a number was expected", broken(Docs.SIMPLE, "stop: 100000", "stop: many"));
        // Both arguments are empty, so the text stays a header and a title with no node.
        assertEquals("line 2: the report has no node", broken("Profile report\ntitle: x\n", "", ""));
        assertEquals("line 7: syntax error", broken(Docs.HEAP, "end\nobjects:", "end\nthings:"));
        assertEquals("line 10: an object's class can't be an array type", broken(Docs.HEAP, "java.lang.String 24", "java.lang.String[] 24"));
        assertEquals("line 12: the objects have no end line", broken(Docs.HEAP, "0x10\nend\n", "0x10\n"));
    }

    @Test(timeout = 10000)
    public void aFailingReadInAClassTableEndsTheReport() {
        InputStream failing = new InputStream() {
            final byte[] head = "Profile report\nnode: main group: system\nlive:\n".getBytes();
            int next;
            public int read() throws IOException {
                if (next == head.length) throw new IOException("read failed");
                return head[next++];
            }
        };
        Docs sink = new Docs();
        assertNull(Document.create(new InputStreamReader(failing), "/tmp/doc.prof", sink));
        assertEquals("line 3: the file can't be read", sink.errors.get(0));
    }
}
