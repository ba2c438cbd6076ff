/*
 * Reads the old report's body after its first line, filling the LegacyReportReader with a title, a
 * duration, a live class table and an object graph. handleLine walks the lines and sends the
 * "live:" block to the inherited readEntries and the "objects:" block to readObjects, which builds
 * one Section or LabeledSection per line and links them by id once the block ends. After the whole
 * body, loadTables and resolveMembers finish the tables. A read or parse error stops the read and
 * is reported through SimpleReportBody.failed.
 */
package app.parse;

import app.ui.MessageSink;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Reads the body of the old report: the title on the first line, the
 *  duration, a class table and the object graph.
 *  <pre>
 *  duration: 95000000                  (microseconds)
 *  live:                               (class objects bytes)
 *  Ljava/util/HashMap; 1 48
 *  end
 *  objects:
 *  object 0x10 java.util.HashMap 48 0x20 -     (id class bytes, then the id each slot refers to)
 *  labeled 0x20 app.Cache 16 entries first=0x30 (id class bytes label, then key=id references)
 *  root app.Main.cache 0x10                    (a named reference from outside the graph)
 *  end
 *  </pre>
 */

class LegacyReportBody extends AbstractRecordParser {

    private final LegacyReportReader document;

    LegacyReportBody(LegacyReportReader document, BufferedReader reader, MessageSink reporter) {
        super(document, reader, reporter);
        this.document = document;
        hasPendingAdds = true;
    }

    public boolean handleLine(String first) {
        lineNumber = 1;
        // The title is the text after the first colon, trimmed; with no colon, indexOf gives -1
        // and the whole line is kept.
        document.title = first.substring(first.indexOf(':') + 1).trim();
        try {
            while ((currentLine = reader.readLine()) != null) {
                lineNumber++;
                String line = currentLine;
                if (line.startsWith("duration:")) {
                    // The figure after "duration:" goes through Document.roundToSeconds, and the
                    // result is multiplied by 1000 before it is stored as durationMillis.
                    document.durationMillis = 1000L * Document.roundToSeconds(parseLongAfter(line, "duration:"));
                    document.timed = true;
                }
                else if (line.equals("live:"))
                    readEntries(document.hiddenMap = new IntMap(false));
                else if (line.equals("objects:"))
                    readObjects();
                else if (line.length() > 0)
                    throw new ParseException(this, 2);
            }
        } catch (IOException | NumberFormatException | ParseException e) {
            // The first error ends the read; failed reports it with lineNumber and returns false.
            return SimpleReportBody.failed(this, e);
        }

        loadTables();
        // The read fails only when resolveMembers(0) returns false and no objects block set
        // document.info; either one is enough.
        if (!resolveMembers(0) && document.info == null) {
            reporter.error("the report holds no class table and no object");
            return false;
        }
        return true;
    }

    // object, labeled and root lines, up to end
    private void readObjects() throws IOException, ParseException {
        // sections finds a section by id for resolve, and items keeps the sections in file order.
        Hashtable sections = new Hashtable();
        Vector items = new Vector();
        ListSection root = new ListSection();
        // At end of file readLine returns null, which is not "end", so the null check below turns
        // a missing end line into an error.
        while (!"end".equals(currentLine = reader.readLine())) {
            lineNumber++;
            if (currentLine == null)
                throw new ParseException(this, 1, "the objects have no end line");
            StringTokenizer tokens = new StringTokenizer(currentLine);
            // An empty line gives the kind "", which fails the kind check below as a syntax error.
            String kind = tokens.hasMoreTokens() ? tokens.nextToken() : "";
            // A root line needs exactly a name and an id; a root line with any other count falls
            // through and fails as an unknown kind.
            if (kind.equals("root") && tokens.countTokens() == 2) {
                root.add(tokens.nextToken(), tokens.nextToken());
                continue;
            }
            boolean labeled = kind.equals("labeled");
            if (!labeled && !kind.equals("object") || tokens.countTokens() < (labeled ? 4 : 3))
                throw new ParseException(this, 2);
            String id = tokens.nextToken();
            FileEntry type = lookupClass(tokens.nextToken());
            if (!(type instanceof ClassRef))
                throw new ParseException(this, 1, "an object's class can't be an array type");
            int size = Integer.parseInt(tokens.nextToken());
            Section section;
            if (labeled) {
                LabeledSection ls = new LabeledSection(id, (ClassRef) type, tokens.nextToken());
                ls.setIndex(size);
                section = ls;
            } else
                section = new Section(id, (ClassRef) type, size);
            // slot advances only on plain targets and "-", so "-" leaves a slot empty; "0x20 -"
            // sets slot 0 and skips slot 1. In a labeled line, "first=0x30" goes to the alternate
            // at the label index of "first" and takes no slot.
            for (int slot = 0; tokens.hasMoreTokens(); ) {
                String target = tokens.nextToken();
                int equals = target.indexOf('=');
                if (labeled && equals > 0)
                    ((LabeledSection) section).setAlternate(((LabeledSection) section).indexOf(target.substring(0, equals)), target.substring(equals + 1));
                else if (!target.equals("-"))
                    section.setSlot(slot++, target);
                else
                    slot++;
            }
            // A repeated id replaces the earlier section in sections, but both stay in items.
            sections.put(id, section);
            items.addElement(section);
        }
        lineNumber++;

        ItemInfo[] all = new ItemInfo[items.size()];
        items.copyInto(all);
        // Ids are resolved only after every line is read, so a slot can name an object defined
        // further down.
        for (int i = 0; i < all.length; i++)
            all[i].resolve(sections);
        root.resolve(sections);
        document.info = new Details(root, all);
    }
}
