/*
 * Runs the main class in a child JVM whose working directory is a temporary folder holding three
 * sample documents, then checks the listings that batch scripts write there and the messages and
 * exit codes of failing scripts. writeDocuments fills the folder before any test runs. run passes
 * a single argument and returns the exit code and the merged output. listing adds a write step to
 * a script, requires exit code 0 and reads back the written file.
 */
package app.config;

import static org.junit.Assert.*;

import app.parse.Docs;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the main class in its own process, as a user does, and reads what it writes. */
public class BatchModeTest {

    /**
     * Shared by every test: the child process runs here, so relative names in scripts such as
     * simple.prof and out.txt resolve against it.
     */
    private static File dir;

    @BeforeClass
    public static void writeDocuments() throws Exception {
        dir = Files.createTempDirectory("batch").toFile();
        Files.writeString(new File(dir, "partial.prof").toPath(), Docs.PARTIAL);
        Files.writeString(new File(dir, "simple.prof").toPath(), Docs.SIMPLE);
        Files.writeString(new File(dir, "heap.prof").toPath(), Docs.HEAP);
    }

    // runs the program with one argument; returns the exit code and what it printed
    private static String[] run(String argument) throws Exception {
        // The child reuses this JVM's java binary and class path, so it sees the same classes and
        // the test resources.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "HPjmeter", argument)
            .directory(dir).redirectErrorStream(true).start();
        // Output is read to its end before waitFor, so the child can't block on a full pipe while
        // the test waits for it to exit.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        return new String[] { Integer.toString(p.waitFor()), out };
    }

    private static String listing(String script) throws Exception {
        String[] result = run("-batch:" + script + ",write=out.txt");
        // The child's printed output is the failure message, so a failing script shows its own
        // error.
        assertEquals(result[1], "0", result[0]);
        return new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
    }

    @Test
    public void eachFamilyOfKindsWritesItsListing() throws Exception {
        // Only the second line is compared: app.Main.work takes 80000 in main plus 30000 in
        // worker, 110000.
        assertEquals("    110000 app.Main.work\n", listing("load=simple.prof,kind=Method times").split("\n", 3)[1] + "\n");
        // Selecting the worker node leaves only its own five calls of work.
        assertTrue(listing("load=simple.prof,select=worker,kind=Method calls").startsWith("         5 app.Main.work\n"));
        // Own times of app.Main: main 100000 - 80000 = 20000, work 80000 - 500 = 79500, plus 30000
        // in worker, 129500.
        assertTrue(listing("load=simple.prof,kind=Class own times").startsWith("    129500 app.Main\n"));
        // The two String rows add up, 12 + 2 = 14, and [L[I; is listed as int[][].
        assertEquals("        14 java.lang.String\n         3 int[]\n         1 int[][]\n", listing("load=partial.prof,kind=Live objects"));
        assertTrue(listing("load=partial.prof,kind=Created objects").startsWith("        10 java.lang.Object\n"));
        // Each node is listed with its start: 0 for main and 20000 for worker.
        assertEquals("         0 main\n     20000 worker\n", listing("load=simple.prof,kind=Node timeline"));
        assertTrue(listing("load=partial.prof,kind=Call tree by calls").contains("         2 <root>\n"));
        assertTrue(listing("load=heap.prof,kind=Reference tree").startsWith("        48 java.util.HashMap 0x10\n"));
    }

    @Test
    public void errorsPrintTheirMessageAndExitWithOne() throws Exception {
        assertArrayEquals(new String[] { "1", "unknown command: frob" }, run("-batch:frob=1"));
        assertArrayEquals(new String[] { "1", "no document is loaded" }, run("-batch:select=main"));
        assertArrayEquals(new String[] { "1", "can't read none.prof" }, run("-batch:load=none.prof"));
        assertArrayEquals(new String[] { "1", "no node named nobody" }, run("-batch:load=simple.prof,select=nobody"));
        assertArrayEquals(new String[] { "1", "no kind named Nothing" }, run("-batch:load=simple.prof,kind=Nothing"));
        // A heap document has no calls, so the method-calls kind is refused under its long name.
        assertArrayEquals(new String[] { "1", "the kind does not apply to this scope: Calls of each method" },
            run("-batch:load=heap.prof,kind=Method calls"));
        assertArrayEquals(new String[] { "1", "no kind to write" }, run("-batch:load=simple.prof,write=out.txt"));
        assertArrayEquals(new String[] { "1", "unknown argument: -frob" }, run("-frob"));
    }
}
