/*
 * Serves as the message sink for parsing in tests. It collects errors and warnings, parses text
 * through Document.create under a fixed path, and finds members by qualified name. It also holds
 * three sample documents, one per format: partial, profile report and heap report. read requires
 * an error-free parse, while load hands back whatever create returns, so failure tests can inspect
 * errors.
 */
package app.parse;

import app.ui.MessageSink;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Reads a document from text through Document.create, keeping the errors it reports. */
public class Docs implements MessageSink {

    /**
     * Filled in the order the parser reports. Tests read the first entry as the first problem
     * found.
     */
    public final List<String> errors = new ArrayList<String>();
    public final List<String> warnings = new ArrayList<String>();

    public static Document read(String text) {
        Docs sink = new Docs();
        Document d = sink.load(text);
        // The parser's own messages become the failure message when a sample fails to parse.
        if (!sink.errors.isEmpty()) throw new AssertionError(sink.errors.toString());
        return d;
    }

    public Document load(String text) {
        // Text is encoded with the platform charset; the samples are plain ASCII, so this does not
        // change them.
        return Document.create(new InputStreamReader(new ByteArrayInputStream(text.getBytes())), "/tmp/doc.prof", this);
    }

    public void handleError(String s) { errors.add(s); }
    public void handleWarning(String s) { warnings.add(s); }
    public void handleInfo(String s) { }
    /**
     * Every message kind is accepted, so the parser reports all of them here.
     */
    public boolean accepts(String s) { return true; }

    /**
     * Scans members in order by qualified name and returns the first match. It throws rather than
     * returning null, so a missing member fails the test at once.
     */
    public static Member member(ClassInfo info, String name) {
        for (Member m : info.getMembers())
            if (m.getDescriptor().getName(true).equals(name)) return m;
        throw new AssertionError("no member " + name);
    }

    /**
     * Symbol numbers start at 2 because 0 stands for the caller <root>. Two nodes share the group
     * workers, and only main's weight equals the header's mode of 5. String appears in two rows to
     * test summing, and the comment row is skipped. Tests count error line numbers from 1 in this
     * text.
     */
    public static final String PARTIAL = String.join("\n",
        "Partial profile 1.0",
        "set title \"demo run\"",
        "set mode 5",
        "end",
        "Symbols methods",
        "set count 4",
        "set kind methods",
        "end",
        "2 app/Main.main([Ljava/lang/String;)V",
        "3 app/Main.work(IJ)Ljava/lang/String;",
        "4 java/lang/Object.<init>()V",
        "5 app/Main.helper()V",
        "end",
        "Node thread",
        "set name \"main\"",
        "set group main",
        "set weight 5",
        "set length 1500",
        "Call arcs with columns: count time size",
        "0 2 1 1500 100",
        "2 3 10 900 50",
        "3 4 10 40 0",
        "end",
        "end",
        "Node thread",
        "set name \"worker-1\"",
        "set group workers",
        "set weight 3",
        "set length 700",
        "Call arcs with columns: count time size",
        "0 5 2 700 10",
        "5 3 4 300 20",
        "end",
        "end",
        "Node thread",
        "set name \"worker-2\"",
        "set group workers",
        "set weight 5",
        "set length 800",
        "Call arcs with columns: count time size",
        "0 5 1 800 0",
        "end",
        "end",
        "Classes table",
        "set kind histogram",
        "end",
        "Rows",
        "Ljava/lang/String; 12 480",
        "[I 3 4096",
        "# a comment",
        "[L[I; 1 64",
        "Ljava/lang/String; 2 80",
        "end",
        "");

    /**
     * Each call line reads caller, callee, count, time and size. Created rows name the allocating
     * method. The worker node starts at 20000, so spans and shares differ from main's.
     */
    public static final String SIMPLE = String.join("\n",
        "Profile report",
        "title: Demo run",
        "started: Nov 28 14:03:22 2000",
        "ended: Nov 28 14:05:02 2000",
        "cpu",
        "states: Running=00c000 Waiting=e0c000",
        "node: main group: system",
        "start: 0 stop: 100000",
        "shares: 0.8 0.2",
        "calls:",
        "<root> app/Main.main([Ljava/lang/String;)V 1 100000 4096",
        "app/Main.main([Ljava/lang/String;)V app/Main.work(I)V 10 80000 2048",
        "app/Main.work(I)V java/lang/String.<init>([C)V 10 500 480",
        "end",
        "created:",
        "Ljava/lang/String; app/Main.work(I)V 10 480",
        "[I app/Main.main([Ljava/lang/String;)V 1 4096",
        "end",
        "live:",
        "Ljava/lang/String; 3 144",
        "end",
        "node: worker group: system",
        "start: 20000 stop: 60000",
        "shares: 0.5 0.5",
        "calls:",
        "<root> app/Main.work(I)V 5 30000 1000",
        "end",
        "live:",
        "Ljava/lang/String; 1 48",
        "end",
        "");

    /**
     * Object lines give address, class, size and referenced addresses. The labeled line names its
     * references, and the root line points at the first object.
     */
    public static final String HEAP = String.join("\n",
        "Heap report: Demo heap",
        "duration: 95400000",
        "live:",
        "Ljava/util/HashMap; 1 48",
        "Lapp/Cache; 1 16",
        "end",
        "objects:",
        "object 0x10 java.util.HashMap 48 0x20 -",
        "labeled 0x20 app.Cache 16 entries first=0x30 second=0x10",
        "object 0x30 java.lang.String 24",
        "root app.Main.cache 0x10",
        "end",
        "");
}
