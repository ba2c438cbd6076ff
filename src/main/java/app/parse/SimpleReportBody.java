/*
 * Reads the simple report's body: header lines, then node sections whose shares, calls, created
 * and live tables attach to the most recent "node:" line. handleLine dispatches each line to a
 * reader; the state names and colors read from "states:" are later used by the shares and the
 * group merges. Call and created rows share one descriptor per signature through methodTable, so
 * repeated rows for the same arc add into one Counter. Once the body is read, nodes and groups get
 * their indexes and shares, and resolveMembers finishes the call graph. Errors are reported with
 * the line number by failed, which LegacyReportBody also uses.
 */
package app.parse;

import app.browser.window.IndexMap;
import app.browser.window.IndexedFloats;
import app.ui.MessageSink;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Reads the body of the simple report: a header, then one section per node
 *  with its span, its state shares, its calls and its two class tables.
 *  <pre>
 *  title: Demo run
 *  started: Nov 28 14:03:22 2000
 *  ended: Nov 28 14:05:02 2000
 *  cpu                                 (the times are processor times)
 *  states: Running=00c000 Waiting=e0c000    (up to 5; the rest of a span is unknown)
 *  node: main group: system
 *  start: 0 stop: 100000               (ms after the start)
 *  shares: 0.8 0.2                     (one per state)
 *  calls:                              (caller callee calls ms bytes)
 *  &lt;root&gt; app/Main.main([Ljava/lang/String;)V 1 100000 4096
 *  end
 *  created:                            (class method objects bytes)
 *  Ljava/lang/String; app/Main.main([Ljava/lang/String;)V 10 480
 *  end
 *  live:                               (class objects bytes)
 *  Ljava/lang/String; 3 144
 *  end
 *  </pre>
 */

class SimpleReportBody extends AbstractRecordParser {

    // calls, times, sizes, own times and own sizes, complete arcs
    private static final int FLAGS = 6139;

    private final SimpleReportReader document;
    /**
     * Each call table is built with the flags at the time it is read, so "cpu" affects only the
     * calls blocks that come after it.
     */
    private int flags = FLAGS;
    private long started;
    private IndexMap states;
    private Vector nodes = new Vector();
    private Vector groups = new Vector();

    SimpleReportBody(SimpleReportReader document, BufferedReader reader, MessageSink reporter) {
        super(document, reader, reporter);
        this.document = document;
        hasPendingAdds = true;
        checkAnnotations = true;
        checkHidden = true;
        checkPrivates = true;
    }

    public boolean handleLine(String first) {
        lineNumber = 1;
        Node node = null;
        try {
            while ((currentLine = reader.readLine()) != null) {
                lineNumber++;
                String line = currentLine;
                if (line.startsWith("title:"))
                    document.title = line.substring(6).trim();
                else if (line.startsWith("started:"))
                    started = date(line);
                else if (line.startsWith("ended:")) {
                    // Without an earlier "started:" line, started is 0 and the duration is the end
                    // date itself.
                    document.durationMillis = date(line) - started;
                    document.timed = true;
                }
                else if (line.equals("cpu"))
                    flags |= 4;
                else if (line.startsWith("states:"))
                    readStates(line);
                else if (line.startsWith("node:"))
                    node = readNode(line);
                else if (node == null && line.length() > 0)
                    throw new ParseException(this, 1, "a node must come first");
                else if (line.startsWith("start:")) {
                    // Both values come from the same line, as in "start: 0 stop: 100000"; the node
                    // span is stop minus start.
                    node.start = parseIntAfter(line, "start:");
                    node.end = parseIntAfter(line, "stop:");
                }
                else if (line.startsWith("shares:"))
                    node.segments = readShares(line);
                else if (line.equals("calls:"))
                    node.setEdges(readCalls());
                else if (line.equals("created:"))
                    node.createdTable = readCreated();
                else if (line.equals("live:"))
                    readEntries(node.liveTable = new IntMap(false));
                else if (line.length() > 0)
                    throw new ParseException(this, 2);
            }
        } catch (IOException | NumberFormatException | ParseException e) {
            return failed(this, e);
        }

        // lineNumber is then the last line read.
        if (nodes.size() == 0) {
            reporter.error("line " + lineNumber + ": the report has no node");
            return false;
        }
        loadTables();
        document.nodes = new Node[nodes.size()];
        nodes.copyInto(document.nodes);
        for (int i = 0; i < document.nodes.length; i++) {
            document.nodes[i].index = i;
            document.nodes[i].mark();
            // A node without a shares line gets all of its span as unknown, but only when states
            // were given.
            if (states != null && document.nodes[i].segments == null)
                (document.nodes[i].segments = new IndexedFloats(states)).put(SourceRange.UNKNOWN, 1f);
        }
        document.nodeGroups = new NodeGroup[groups.size()];
        groups.copyInto(document.nodeGroups);
        for (int i = 0; i < document.nodeGroups.length; i++) {
            document.nodeGroups[i].index = i;
            // This must follow the node loop, because mergeShares reads every node's segments,
            // which are filled in just above.
            if (states != null)
                document.nodeGroups[i].segments = mergeShares(document.nodeGroups[i]);
        }
        if (!resolveMembers(FLAGS | 4)) {
            reporter.error("the report holds no calls and no class table");
            return false;
        }
        return true;
    }

    // reports why a reader stopped, with the line number; a refused warning was reported already
    static boolean failed(AbstractRecordParser parser, Exception e) {
        // Code 3 marks an error that was already reported, so nothing more is written.
        if (e instanceof ParseException && ((ParseException) e).code == 3)
            return false;
        // Only ParseException reaches the last branch; a ParseException without a message is
        // reported as "syntax error".
        String why = e instanceof IOException ? "the file can't be read"
            : e instanceof NumberFormatException ? "a number was expected"
            : ((ParseException) e).message != null ? ((ParseException) e).message : "syntax error";
        parser.reporter.error("line " + parser.lineNumber + ": " + why);
        return false;
    }

    // the time of a date line, in milliseconds
    private long date(String line) throws ParseException {
        ParsedEntry entry = document.parseEntry(line);
        if (entry == null)
            throw new ParseException(this, 1, "a date such as Nov 28 14:03:22 2000 was expected");
        return entry.getTime();
    }

    // states: Name=rrggbb ..., then the unknown state
    private void readStates(String line) throws ParseException {
        // substring(7) skips "states:"; with UNKNOWN being 6, six or more states are refused,
        // leaving ids 1 to 5 for the named states.
        StringTokenizer tokens = new StringTokenizer(line.substring(7));
        int count = tokens.countTokens();
        if (count >= SourceRange.UNKNOWN)
            throw new ParseException(this, 1, "at most 5 states");
        states = new IndexMap(count + 1, SourceRange.UNKNOWN);
        for (int id = 1; id <= count; id++) {
            String token = tokens.nextToken();
            int equals = token.indexOf('=');
            // Each token is split at '=' into a name and a hex color, as in "Running=00c000".
            states.add(id, Integer.parseInt(token.substring(equals + 1), 16), token.substring(0, equals));
        }
        // The unknown state goes last under UNKNOWN, in gray.
        states.add(SourceRange.UNKNOWN, 0xc0c0c0, "unknown");
    }

    // shares: one fraction per state; the rest is unknown
    private IndexedFloats readShares(String line) throws ParseException {
        if (states == null)
            throw new ParseException(this, 1, "the states must come before the shares");
        StringTokenizer tokens = new StringTokenizer(line.substring(7));
        // There must be one share per named state, with the unknown entry excluded.
        if (tokens.countTokens() != states.size() - 1)
            throw new ParseException(this, 1, "one share per state was expected");
        IndexedFloats shares = new IndexedFloats(states);
        float rest = 1f;
        for (int id = 1; id < states.size(); id++) {
            shares.put(id, Float.parseFloat(tokens.nextToken()));
            rest -= shares.get(id);
        }
        // Unknown takes what the listed shares leave: with "0.5 0.2" unknown gets 0.3, and with
        // "0.8 0.2" it gets 0.
        shares.put(SourceRange.UNKNOWN, rest);
        return shares;
    }

    // the shares of a group: those of its nodes, weighted by their spans
    private IndexedFloats mergeShares(NodeGroup group) {
        IndexedFloats shares = new IndexedFloats(states);
        long total = 0;
        for (int i = 0; i < document.nodes.length; i++) {
            Node node = document.nodes[i];
            if (node.getGroup() != group)
                continue;
            long span = node.end - node.start;
            total += span;
            for (int slot = 0; slot < shares.size(); slot++)
                shares.values[slot] += node.segments.values[slot] * span;
        }
        // When the group's nodes have no span, the total is 0 and the shares stay 0 instead of
        // being divided.
        for (int slot = 0; total > 0 && slot < shares.size(); slot++)
            shares.values[slot] /= total;
        return shares;
    }

    // node: name group: name
    private Node readNode(String line) {
        // In "node: main group: system", the name is "main" and the group key is "system"; with no
        // group part, the whole rest of the line is the name and the group is null.
        int split = line.indexOf(" group:");
        String name = line.substring(5, split < 0 ? line.length() : split).trim();
        NodeGroup group = null;
        if (split >= 0) {
            String key = line.substring(split + 7).trim();
            // Nodes naming the same group share one NodeGroup; groups lists each group once, in
            // order of first mention.
            group = (NodeGroup) aliasTable.lookup(key);
            if (group == null) {
                group = new NodeGroup(key, document);
                aliasTable.store(key, group);
                groups.addElement(group);
            }
        }
        // The span stays 0 to 0 until a start line sets it.
        Node node = new Node(name, group, 0, 0);
        nodes.addElement(node);
        return node;
    }

    // the same method for the same signature
    private Descriptor method(String signature) throws ParseException {
        // Caching by signature gives the same Descriptor object each time, so the arc keys built
        // from getKey stay stable.
        Descriptor d = (Descriptor) methodTable.lookup(signature);
        if (d == null) {
            d = parseMemberRef(signature);
            methodTable.store(signature, d);
        }
        return d;
    }

    // caller callee calls ms bytes, up to end
    private ClassInfo readCalls() throws IOException, ParseException {
        loadTables();
        clearEntries();
        ClassInfo edges = new ClassInfo(flags);
        Hashtable arcs = new Hashtable();
        while (!"end".equals(currentLine = reader.readLine())) {
            lineNumber++;
            StringTokenizer tokens = tokens(5);
            Descriptor from = method(tokens.nextToken());
            Descriptor to = method(tokens.nextToken());
            String key = from.getKey() + " " + to.getKey();
            // Rows for the same caller and callee add into one arc: rows with 1 and then 2 calls
            // give an arc with 3.
            Counter arc = (Counter) arcs.get(key);
            if (arc == null)
                arcs.put(key, arc = edges.addCall(from, to));
            arc.addCount(Long.parseLong(tokens.nextToken()));
            arc.addTime(Long.parseLong(tokens.nextToken()));
            arc.addSize(Long.parseLong(tokens.nextToken()));
        }
        // This counts the end line, which the loop read but did not count.
        lineNumber++;
        return edges;
    }

    // class method objects bytes, up to end
    private IntMap readCreated() throws IOException, ParseException {
        // The created table keeps details, so each class also records counts per creating method.
        IntMap created = new IntMap(true);
        while (!"end".equals(currentLine = reader.readLine())) {
            lineNumber++;
            StringTokenizer tokens = tokens(4);
            FileEntry type = lookupClass(decodeType(tokens.nextToken()));
            Descriptor method = method(tokens.nextToken());
            // The object count is parsed as an int and the bytes as a long; a bad number ends the
            // read through handleLine.
            created.add(type, method, Integer.parseInt(tokens.nextToken()), Long.parseLong(tokens.nextToken()));
        }
        lineNumber++;
        return created;
    }

    // the words of a table row, which must be that many
    private StringTokenizer tokens(int count) throws ParseException {
        // At end of file currentLine is null, which is how a table without an end line is caught
        // here.
        if (currentLine == null)
            throw new ParseException(this, 1, "the table has no end line");
        StringTokenizer tokens = new StringTokenizer(currentLine);
        if (tokens.countTokens() != count)
            throw new ParseException(this, 1, count + " values were expected");
        return tokens;
    }
}
