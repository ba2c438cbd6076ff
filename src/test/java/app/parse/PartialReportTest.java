/*
 * Reads the partial-format sample end to end, checking its title, nodes, groups, column flags and
 * class table. It then changes one line at a time so that each change must fail with a single
 * message naming the line.
 */
package app.parse;

import static org.junit.Assert.*;

import org.junit.Test;

public class PartialReportTest {

    @Test
    public void partialReportReadsEndToEnd() {
        Document d = Docs.read(Docs.PARTIAL);
        assertTrue(d instanceof ModelState);
        assertEquals("demo run", d.getTitle());
        assertEquals(3, d.getNotes().length);
        assertEquals("worker-1", d.getNotes()[1].getName());
        assertEquals("workers", d.getNotes()[1].getGroup().getName());
        assertEquals(700, d.getNotes()[1].getEnd());
        assertEquals(2, d.getGroups().length);
        // nodes whose weight is the header's mode can be picked
        assertTrue(d.getNotes()[0].isRange());
        assertFalse(d.getNotes()[1].isRange());
        // columns present: counts, times, sizes; no own values in a partial report
        assertTrue(d.getTree().hasFlag(64 | 16 | 128));
        assertFalse(d.getTree().hasAnyFlag(32 | 256));
        assertEquals(1500, Docs.member(d.getTree(), "app.Main.main").getTime());
        // The extended total of 100 comes from the size column of the <root>-to-main arc.
        assertEquals(100, Docs.member(d.getTree(), "app.Main.main").getExtendedTotal());
        assertEquals(3, d.getLiveTable().getEntries().length);
        // The partial format has no created-objects table.
        assertNull(d.getCreatedTable());
    }

    private static String broken(String from, String to) {
        Docs sink = new Docs();
        // Each altered file must fail with exactly one error.
        assertNull(sink.load(Docs.PARTIAL.replace(from, to)));
        assertEquals(1, sink.errors.size());
        return sink.errors.get(0);
    }

    @Test
    public void brokenFilesReportTheirLine() {
        Docs sink = new Docs();
        assertNull(sink.load("Some other file\n"));
        assertEquals("the file is not a profile document", sink.errors.get(0));

        assertEquals("line 13: error: found 4 symbols where the header says 5", broken("set count 4", "set count 5"));
        assertEquals("line 9: error: symbol 0 is reserved", broken("2 app/Main.main(", "0 app/Main.main("));
        assertEquals("line 10: error: a symbol number is used twice", broken("3 app/Main.work(", "2 app/Main.work("));
        assertEquals("line 22: error: a symbol number can't be negative", broken("3 4 10 40 0", "3 -4 10 40 0"));
        assertEquals("line 22: syntax error", broken("3 4 10 40 0", "3 4 10 40"));
        // Cutting everything from the first node onward leaves only the header and the symbols.
        assertEquals("the file holds no calls and no class table",
            broken(Docs.PARTIAL.substring(Docs.PARTIAL.indexOf("Node thread")), ""));
    }
}
