/*
 * Reads the sample documents and checks what the parse layer builds from them: readable
 * descriptors, summed class-table rows, per-group and whole-document merges of node call graphs,
 * entry filters, and the methods the report picker selects.
 */
package app.parse;

import static org.junit.Assert.*;

import app.cache.entries.EntryFilter;
import app.cache.entries.ItemFactory;
import app.cache.entries.ReportItem;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import org.junit.Test;

public class DataLayerTest {

    @Test
    public void signaturesAndDescriptorsAreParsed() {
        Document d = Docs.read(Docs.PARTIAL);
        Descriptor work = Docs.member(d.getTree(), "app.Main.work").getDescriptor();
        assertEquals("work", work.getName());
        assertEquals("app.Main", work.getPath(true));
        // (IJ) is shown as "(int, long)". The return type is not part of the signature.
        assertEquals("(int, long)", work.getSignature());
        assertEquals("(java.lang.String[])", Docs.member(d.getTree(), "app.Main.main").getDescriptor().getSignature());
        // The synthetic caller <root> gets the kind "pseudo".
        assertEquals("pseudo", Docs.member(d.getTree(), "<root>").getDescriptor().getKind());
        assertEquals("app.Main.main", d.findName());

        Set<String> classes = new HashSet<String>();
        // [L[I; is read as int[][], and the second String row joins the first rather than adding a
        // class.
        for (Stats2 s : d.getLiveTable().getEntries()) classes.add(s.getNode().getName(true));
        assertEquals(new HashSet<String>(java.util.Arrays.asList("java.lang.String", "int[]", "int[][]")), classes);
    }

    @Test
    public void classTableTotalsAddUp() {
        Stats2 strings = Docs.read(Docs.PARTIAL).getLiveTable().lookup("java.lang.String");
        // Two String rows: 12 + 2 objects and 480 + 80 bytes.
        assertEquals(14, strings.getCount());
        assertEquals(560, strings.getTotal());
    }

    @Test
    public void nodesMergeIntoTheirGroupAndTheDocument() {
        Document d = Docs.read(Docs.PARTIAL);
        NodeGroup workers = d.getNotes()[1].getGroup();
        assertSame(workers, d.getNotes()[2].getGroup());
        // helper is called 2 times in worker-1 and once in worker-2. work's 4 calls all come from
        // worker-1.
        assertEquals(3, Docs.member(workers.getClassInfo(), "app.Main.helper").getCallCount());
        assertEquals(4, Docs.member(workers.getClassInfo(), "app.Main.work").getCallCount());
        assertEquals(14, Docs.member(d.getTree(), "app.Main.work").getCallCount());
        // 900 in main plus 300 in worker-1. Own time subtracts the 40 spent in Object.<init>,
        // giving 1160.
        assertEquals(1200, Docs.member(d.getTree(), "app.Main.work").getTime());
        assertEquals(1160, Docs.member(d.getTree(), "app.Main.work").getOwnTime());
        // A group ends where its latest node ends: max(700, 800).
        assertEquals(800, workers.getEnd());
        // a node's own graph is not touched by the merge
        assertEquals(10, Docs.member(d.getNotes()[0].getClassInfo(), "app.Main.work").getCallCount());
    }

    @Test
    public void filtersMatchNamePathAndSignature() {
        Descriptor work = Docs.member(Docs.read(Docs.PARTIAL).getTree(), "app.Main.work").getDescriptor();
        // Null fields impose no condition, so the name alone suffices.
        assertTrue(new EntryFilter("work", null, null).matches(work));
        assertTrue(new EntryFilter("work", "app.Main", "(int, long)").matches(work));
        assertFalse(new EntryFilter("work", "app.Other", null).matches(work));
        assertFalse(new EntryFilter(null, null, "(int)").matches(work));
    }

    @Test
    public void reportPicksMethodsThatKeepMostOfTheirSize() {
        Document d = Docs.read(Docs.SIMPLE);
        assertTrue(ItemFactory.isSelectable(d.getTree()));
        Set<String> picked = new HashSet<String>();
        // The document's duration is passed as an int. String.<init> is not among the picked
        // methods.
        Vector items = ItemFactory.selectEntries(d.getTree(), (int) d.getDuration());
        for (Object o : items) picked.add(((ReportItem) o).item.getName(true));
        assertEquals(new HashSet<String>(java.util.Arrays.asList("app.Main.main", "app.Main.work")), picked);
    }
}
