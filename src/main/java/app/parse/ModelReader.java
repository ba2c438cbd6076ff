package app.parse;

import app.ui.MessageSink;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

class ModelReader extends AbstractRecordParser {
    private int nodeIndex;

    private int[] symbolMap;

    private final ModelState model;

    ModelReader(final ModelState owner, final BufferedReader reader, final MessageSink reporter) {
        super(owner, reader, reporter);
        model = owner;
        model.hiddenMap = new IntMap(false);
        model.privateMap = new IntMap(false);
        hasPendingAdds = false;
        methodTable = null;
        checkAnnotations = true;
        checkHidden = false;
        checkPrivates = false;
    }

    @Override
    public boolean handleLine(final String line) {
        lineNumber = 1;
        nodeIndex = 0;
        try {
            readHeader();
            while (true) {
                currentLine = reader.readLine();
                lineNumber++;
                if (currentLine == null) {
                    break;
                }
                final int delim = currentLine.indexOf(' ');
                String title = null;
                String value = null;
                if (delim == -1) {
                    title = currentLine;
                }
                else {
                    title = currentLine.substring(0, delim);
                    value = currentLine.substring(delim + 1);
                }
                if (title.equals(decode("\u0067\u0008\u0054\u0017\u0051\u0058\u0002"))) {
                    readSymbolSection(value);
                    continue;
                }
                if (title.equals(decode("\u007a\u001e\u005d\u0010"))) {
                    readNodeSection(value);
                    continue;
                }
                if (title.equals(decode("\u0077\u001d\u0058\u0006\u004d\u0051\u0002"))) {
                    readEndSection(value);
                    continue;
                }
                skipSection();
            }
        }
        catch (final IOException ex) {
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u004d\u001d\u005b\u0014\u0017\u0050\u0019\u005b\u0014\u0012\u0058\u001b\u0019\u0040\u0051\u005b\u0010\u001e\u0046\u0014\u0058\u0011"));
            return false;
        }
        catch (final NumberFormatException ex2) {
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u0058\u0055\u0050\u0041\u001c\u005b\u0010\u004c\u0014\u0006\u0058\u0006\u001e\u0051\u0009\u0049\u0010\u005d\u0040\u0014\u005d"));
            return false;
        }
        catch (final ParseException e) {
            String format = null;
            String nature = "";
            if (e.message != null) {
                format = decode("\u000e\u0051");
                nature = format + e.message + "";
            }
            if (e.code == 1) {
                reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\\\u0007\u004c\u005b\u0003") + nature);
                return false;
            }
            if (e.code == 2) {
                reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u004a\u000c\u0050\u0040\u0010\u0041\u0055\u005b\u0046\u0003\u0056\u0007") + nature);
            }
            return false;
        }
        catch (final NullPointerException ex3) {
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u0058\u0055\u004d\u0051\u0012\u004d\u001c\u0051\u005a\u0051\u0050\u0006\u001e\u0059\u0018\u004a\u0006\u0057\u005a\u0016\u0019\u0017\u005b\u0052\u001e\u004b\u0010\u001e\u0040\u0019\u0050\u0006\u001e\u005b\u001f\\"));
            return false;
        }
        catch (final ArrayIndexOutOfBoundsException ex4) {
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u0058\u0055\u004d\u004d\u001c\u005b\u001a\u0052\u0014\u001f\u004c\u0018\\\u0051\u0003\u0019\u001c\u004d\u0014\u001e\u004c\u0001\u001e\u005b\u0017\u0019\u0007\u005f\u005a\u0016\\"));
            return false;
        }
        catch (final StringIndexOutOfBoundsException ex5) {
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u004d\u001d\u005b\u0014\u001d\u0050\u001b\u005b\u0014\u0018\u004a\u0055\u004a\u005b\u001e\u0019\u0006\u0056\u005b\u0003\u004d"));
            return false;
        }
        catch (final OutOfMemoryError e2) {
            model.hiddenMap = null; resultCache = null;
            reporter.error(decode("\u0058\u0018\u0057\u0010\u001e") + lineNumber + decode("\u000e\u0051\u0056\u0000\u004a\u0014\u001e\u005f\u0055\u0053\u0051\u001c\u0056\u0007\u0047"));
            return false;
        }
        reporter.status(decode(""));
        loadTables();
        final Enumeration aliasValues = aliasTable.elements();
        final int numGroups = aliasTable.size();
        if (numGroups > 0) {
            model.nodeGroups = new NodeGroup[numGroups];
        }
        int k = 0;
        while (k < numGroups) {
            model.nodeGroups[k] = (NodeGroup) aliasValues.nextElement();
            model.nodeGroups[k].index = k;
            ++k;
        }
        aliasTable = null;
        final int numNodes = resultCache.size();
        model.nodes = new Node[numNodes];
        int l = 0;
        while (l < numNodes) {
            model.nodes[l] = (Node) resultCache.get(l);
            model.nodes[l].index = l;
            ++l;
        }
        int m = 0;
        while (m < numNodes) {
            Node candidate = model.nodes[m];
            if (candidate.getWeight() == ModelState.getEndLine(model)) {
                candidate.mark();
            }
            ++m;
        }
        reporter.status(decode(""));
        final boolean passedChecks = resolveMembers(5851);
        if (!passedChecks) {
            reporter.error(decode("\u0040\u0019\\\u0055\u0058\u005d\u001d\\\u0055\u0056\u005b\u001d\u005d\u0006\u001e\u005a\u001e\u0019\u0016\u005f\u0058\u001d\u004a\u0055\u005f\u005a\u0015\u0019\u001b\u0051\u0014\u0012\u0055\u0014\u004d\u0047\u0051\u004d\u0014\\\u0058\u0014"));
            return false;
        }
        long totalWeight2 = 0L;
        int n = 0;
        while (n < model.nodes.length) {
            if (model.nodes[n].getWeight() > totalWeight2) {
                totalWeight2 = model.nodes[n].getWeight();
            }
            ++n;
        }
        model.totalWeight = totalWeight2;
        return model.finished = true;
    }

    private final void readHeader() throws IOException, ParseException {
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                return;
            }
            final TokenPair pair = splitLine(currentLine);
            if (pair == null) {
                if (!currentLine.equals(decode("\u0051\u001f\u005d"))) {
                    throw new ParseException(this, 2);
                }
                return;
            }
            if (pair.key.equals(decode("\u0040\u0018\u004d\u0019\u005b"))) {
                model.title = stripQuotes(pair.value);
                final int semi = pair.value.indexOf(decode("\u006f\u0012\u0056\u0018\u004e\u0055\u0012\u004d\u0028"));
                if (semi >= 0) {
                    ModelState.setReadingHeader(model, true);
                }
            }
            else if (pair.key.equals(decode("\u0053\u0003\u0058\u0005\u0056"))) {
                if (pair.value.equals(decode("\u0050\u0018\u004b\u0010\u005d\u0040\u0014\u005d"))) {
                    ModelState.setReadingBody(model, true);
                }
            }
            else if (pair.key.equals(decode("\u0047\u0004\u005b\u0001\u0057\u0040\u001d\\"))) {
                model.subtitle = stripQuotes(pair.value);
            }
            else if (pair.key.equals(decode("\u0058\u0010\u005b\u0010\u0052"))) {
                model.label = stripQuotes(pair.value);
            }
            else if (pair.key.equals(decode("\u0059\u001e\u005d\u0010"))) {
                ModelState.setEndLine(model, Integer.parseInt(pair.value));
            }
            else if (pair.key.equals(decode("\u0058\u0014\u004f\u0010\u0052"))) {
                ModelState.setStartLine(model, Integer.parseInt(pair.value));
            }
            else if (pair.key.equals(decode("\u0042\u0014\u004b\u0006\u0057\u005b\u001f"))) {
                final int length = pair.value.length();
                if (length > 5) {
                    if (pair.value.substring(2, 4).equals(decode("\u0007\u0041"))) {
                        model.format = 3;
                    }
                }
            }
        }
    }

    private void readSymbolSection(final String sectionType) throws IOException, ParseException {
        if (sectionType == null) {
            skipSection();
            return;
        }
        if (sectionType.equals(decode("\u0059\u0014\u004d\u001d\u0051\u0050\u0002"))) {
            readSymbolTable();
            return;
        }
        skipSection();
    }

    private void readSymbolTable() throws IOException, NumberFormatException, ParseException {
        reporter.status(decode(""));
        boolean haveCount = false;
        boolean haveSymbols = false;
        int symbolCount = 0;
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                throw new ParseException(this, 2);
            }
            final TokenPair pair = splitLine(currentLine);
            if (pair == null) {
                if (!currentLine.equals(decode("\u0051\u001f\u005d"))) {
                    throw new ParseException(this, 2);
                }
                if (!haveCount || !haveSymbols) {
                    throw new ParseException(this, 2);
                }
                final int totalSymbols = symbolCount + 2;
                symbolMap = new int[totalSymbols];
                final Descriptor[] refs = new Descriptor[totalSymbols];
                final Hashtable table = new Hashtable(2 * symbolCount + 11);
                refs[0] = parseMemberRef(decode("\u0008\u0003\u0056\u001a\u004a\n"));
                refs[1] = parseMemberRef(decode("\u0008\u001e\u004d\u001d\u005b\u0046\u004f"));
                table.put(decode("\u0008\u0003\u0056\u001a\u004a\n"), new Integer(0));
                table.put(decode("\u0008\u001e\u004d\u001d\u005b\u0046\u004f"), new Integer(1));
                symbolMap[0] = 0;
                symbolMap[1] = 1;
                int symbolIndex = 2;
                int j = 0;
                try {
                    while (true) {
                        currentLine = reader.readLine();
                        ++lineNumber;
                        if (currentLine == null) {
                            break;
                        }
                        if (currentLine.equals(decode("\u0051\u001f\u005d"))) {
                            break;
                        }
                        final int space = currentLine.indexOf(' ');
                        if (space < 1) {
                            throw new ParseException(this, 2);
                        }
                        final int symbol = Integer.parseInt(currentLine.substring(0, space));
                        if (symbol == 0) {
                            throw new ParseException(this, 1, decode("\u0047\u0008\u0054\u0017\u0051\u0058\u0051\u0009\u0055\u0057\u0047\u0051\u004b\u0010\u004d\u0051\u0003\u004f\u0010\u005a"));
                        }
                        if (symbolMap[symbol] > 0) {
                            throw new ParseException(this, 1, decode("\u0055\u0051\u004a\u000c\u0053\u0056\u001e\u0055\u0055\u0050\u0041\u001c\u005b\u0010\u004c\u0014\u0018\u004a\u0055\u004b\u0047\u0014\u005d\u0055\u004a\u0043\u0018\u005a\u0010"));
                        }
                        final String symbolName = currentLine.substring(space + 1);
                        final Integer oldIndex = (Integer)table.get(symbolName);
                        if (oldIndex == null) {
                            refs[symbolIndex] = parseMemberRef(symbolName);
                            table.put(symbolName, new Integer(symbolIndex));
                            symbolMap[symbol] = symbolIndex;
                            ++symbolIndex;
                        }
                        else {
                            symbolMap[symbol] = oldIndex;
                        }
                        ++j;
                    }
                }
                catch (final StringIndexOutOfBoundsException ex) {
                    throw new ParseException(this, 2);
                }
                if (j != symbolCount) {
                    throw new ParseException(this, 1, decode("\u0052\u001e\u004c\u001b\u005a\u0014") + j + decode("\u0014\u0002\u0040\u0018\\\u005b\u001d\u004a\u0055\u0049\\\u0014\u004b\u0010\u001e\u0040\u0019\\\u0055\u0056\u0051\u0010\u005d\u0010\u004c\u0014\u0002\u0058\u000c\u004d\u0014") + symbolCount);
                }
                if (symbolIndex > 65536) {
                    throw new ParseException(this, 1, decode("\u0059\u001e\u004b\u0010\u001e\u0040\u0019\u0058\u001b\u001e\u0002\u0044\u000c\u0046\u0008\u0014\u0002\u0040\u0018\\\u005b\u001d\u004a"));
                }
                model.sections = new Descriptor[symbolIndex];
                System.arraycopy(refs, 0, model.sections, 0, symbolIndex);
                return;
            }
            if (pair.key.equals(decode("\u0057\u001e\u004c\u001b\u004a"))) {
                haveCount = true;
                symbolCount = Integer.parseInt(pair.value);
            }
            else if (pair.key.equals(decode("\u005f\u0018\u0057\u0011"))) {
                haveSymbols = true;
                final boolean first = pair.value.equals(decode("\u0059\u0014\u004d\u001d\u0051\u0050\u0002"));
                if (first) {
                    continue;
                }
                throw new ParseException(this, 2);
            }
        }
    }

    private void readNodeSection(final String sectionType) throws IOException, ParseException {
        if (sectionType == null) {
            skipSection();
            return;
        }
        if (sectionType.equals(decode("\u0040\u0019\u004b\u0010\u005f\u0050"))) {
            readNodes();
            return;
        }
        skipSection();
    }

    private void readNodes() throws IOException, ParseException {
        String name = null;
        NodeGroup group = null;
        int weight = 0;
        int length = 0;
        String atype = null;
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                throw new ParseException(this, 2);
            }
            final TokenPair pair = splitLine(currentLine);
            if (pair == null) {
                final Node newNode = new Node(name, group, weight, length);
                resultCache.put(nodeIndex++, newNode);
                newNode.index = nodeIndex;
                while (true) {
                    if (currentLine.equals(decode("\u0051\u001f\u005d"))) {
                        return;
                    }
                    boolean specialCase = currentLine.startsWith(decode("\u0077\u0010\u0055\u0019\u001e\u0055\u0003\u005a\u0006\u001e\u0043\u0018\u004d\u001d\u001e\u0057\u001e\u0055\u0000\u0053\u005a\u0002\u0003\u0055"));
                    if (specialCase) {
                        currentLine = currentLine.substring(24);
                        readEdgeCounts(newNode, currentLine);
                    }
                    else {
                        specialCase = currentLine.startsWith(decode("\u0067\u0005\u0058\u0016\u0055\u0047"));
                        if (specialCase) {
                            skipUntil(decode("\u0051\u001f\u005d"));
                        }
                        else {
                            specialCase = currentLine.startsWith(decode("\u0078\u001e\u005a\u001e\u004d"));
                            if (specialCase) {
                                skipUntil(decode("\u0051\u001f\u005d"));
                            }
                            else {
                                specialCase = currentLine.startsWith(decode("\u0079\u001e\u0057\u001c\u004a\u005b\u0003\u004a"));
                                if (specialCase) {
                                    skipUntil(decode("\u0051\u001f\u005d"));
                                }
                                else {
                                    if (!currentLine.startsWith(decode("\u0067\u0010\u0054\u0005\u0052\u0051\u0002"))) {
                                        break;
                                    }
                                    skipUntil(decode("\u0051\u001f\u005d"));
                                }
                            }
                        }
                    }
                    currentLine = reader.readLine();
                    ++lineNumber;
                    if (currentLine == null) {
                        throw new ParseException(this, 2);
                    }
                }
                throw new ParseException(this, 2);
            }
            if (pair.key.equals(decode("\u005a\u0010\u0054\u0010"))) {
                atype = pair.value;
                if (atype.equals(decode("\u0019")))
                    atype = decode("\u001c\u0004\u0057\u001b\u005f\u0059\u0014\u005d\\");
                else
                    atype = stripQuotes(pair.value);
                name = atype;
            }
            else if (pair.key.equals(decode("\u0053\u0003\u0056\u0000\u004e"))) {
                final String key = pair.value;
                group = (NodeGroup) aliasTable.lookup(key);
                if (group == null) {
                    group = new NodeGroup(pair.value, model);
                    aliasTable.store(pair.value, group);
                }
            }
            else if (pair.key.equals(decode("\u0043\u0014\u0050\u0012\u0056\u0040"))) {
                weight = Integer.parseInt(pair.value);
            }
            else if (pair.key.equals(decode("\u0058\u0014\u0057\u0012\u004a\\"))) {
                length = Integer.parseInt(pair.value);
            }
        }
    }

    private void readEdgeCounts(final Node parent, String typeSpec) throws IOException, ParseException {
        reporter.status(decode("") + this.nodeIndex);
        Hashtable edgeTable = null;
        edgeTable = new Hashtable(model.sections.length * 10 - 1);
        final int[] countype = new int[10];
        int typeCount = 0;
        final int neededInfo = ModelState.isReadingHeader(model) ? 8 : (ModelState.isReadingBody(model) ? 0 : 8);
        int edgeStyle = neededInfo | 0x1;
        // the type list names the count columns that follow on every edge line
        while (!typeSpec.equals("")) {
            final int space = typeSpec.indexOf(' ');
            String type = null;
            if (space < 1) {
                type = typeSpec;
                typeSpec = "";
            }
            else {
                type = typeSpec.substring(0, space);
                typeSpec = typeSpec.substring(space + 1);
            }
            if (type.equals(decode("\u0057\u001e\u004c\u001b\u004a"))) {
                countype[typeCount] = 512;
                edgeStyle |= 0x240;
            }
            else if (type.equals(decode("\u0047\u0018\u0043\u0010"))) {
                countype[typeCount] = 4096;
                edgeStyle |= 0x1082;
            }
            else if (type.equals(decode("\u0040\u0018\u0054\u0010"))) {
                countype[typeCount] = 1024;
                edgeStyle |= 0x412;
                model.format = 3;
            }
            else {
                countype[typeCount] = 0;
            }
            ++typeCount;
        }
        final ClassInfo edges = new ClassInfo(edgeStyle);
        clearEntries();
        int colon = -1;
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                break;
            }
            if (currentLine.equals(decode("\u0051\u001f\u005d")))
                break;
            colon = currentLine.indexOf(' ');
            if (colon < 1) {
                throw new ParseException(this, 2);
            }
            final int fromIndex = Integer.parseInt(currentLine.substring(0, colon));
            currentLine = currentLine.substring(colon + 1);
            colon = currentLine.indexOf(' ');
            if (colon < 1) {
                throw new ParseException(this, 2);
            }
            final int toIndex = Integer.parseInt(currentLine.substring(0, colon));
            currentLine = currentLine.substring(colon + 1);
            if (fromIndex < 0 || toIndex < 0) {
                throw new ParseException(this, 1, decode("\u0055\u0051\u004a\u000c\u0053\u0056\u001e\u0055\u0055\u0050\u0041\u001c\u005b\u0010\u004c\u0014\u0012\u0058\u001b\u0019\u0040\u0051\u005b\u0010\u001e\u005a\u0014\u005e\u0014\u004a\u005d\u0007\\"));
            }
            final int fromMap = symbolMap[fromIndex];
            final int toMap = symbolMap[toIndex];
            final Integer packed = new Integer(fromMap * model.sections.length + toMap);
            Counter ec = (Counter) edgeTable.get(packed);
            if (ec == null) {
                ec = edges.addCall(model.sections[fromMap], model.sections[toMap]);
                edgeTable.put(packed, ec);
            }
            int k = 0;
            do {
                colon = currentLine.indexOf(' ');
                long count = 0L;
                if (colon < 0) {
                    count = Long.parseLong(currentLine);
                    currentLine = "";
                }
                else {
                    count = Long.parseLong(currentLine.substring(0, colon));
                    currentLine = currentLine.substring(colon + 1);
                }
                switch (countype[k]) {
                case 512: {
                    ec.addCount(count);
                    model.count += count;
                    break;
                }
                case 1024: {
                    ec.addTime(count);
                    break;
                }
                case 4096: {
                    ec.addSize(count);
                    break;
                }
                }
                ++k;
            } while (colon >= 0);
            if (k != typeCount) {
                throw new ParseException(this, 2);
            }
        }
        parent.setEdges(edges);
        clearEntries();
    }

    private void readEndSection(final String sectionType) throws IOException, ParseException {
        reporter.status(decode(""));
        String endKind = decode("\\\u0018\u004a\u0001\u0051\u0053\u0003\u0058\u0018");
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                throw new ParseException(this, 2);
            }
            final TokenPair pair = splitLine(currentLine);
            if (pair == null) {
                if (!currentLine.equals(decode("\u0051\u001f\u005d"))) {
                    throw new ParseException(this, 2);
                }
                break;
            }
            if (!pair.key.equals(decode("\u005f\u0018\u0057\u0011"))) {
                continue;
            }
            endKind = pair.value;
        }
        if (endKind.equals(decode("\\\u0018\u004a\u0001\u0051\u0053\u0003\u0058\u0018"))) {
            skipUntil(decode("\u0066\u001e\u004e\u0006"));
            readEntries(model.hiddenMap);
            return;
        }
        skipUntil(decode("\u0051\u001f\u005d"));
    }

    private void skipSection() throws IOException, ParseException {
        final String text = currentLine;
        if (text.length() == 0 || text.length() > 4096 || !Character.isLetter(text.charAt(0)) || !Character.isUpperCase(text.charAt(0))) {
            throw new ParseException(this, 2);
        }
        do {
            currentLine = reader.readLine();
            ++lineNumber;
        } while (currentLine != null && !currentLine.equals(decode("\u0051\u001f\u005d")));
    }

    private void skipUntil(final String target) throws IOException, ParseException {
        do {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                throw new ParseException(this, 2);
            }
        } while (!currentLine.startsWith(target));
    }

    private TokenPair splitLine(final String currentLine) {
        final int colon = currentLine.indexOf(' ');
        if (colon < 0) {
            return null;
        }
        final String key = currentLine.substring(0, colon);
        if (!key.equals(decode("\u0047\u0014\u004d"))) {
            return null;
        }
        final String dictate = currentLine.substring(colon + 1);
        final int space = dictate.indexOf(' ');
        if (space < 0) {
            return null;
        }
        final String dictKey = dictate.substring(0, space);
        final String value = dictate.substring(space + 1);
        final TokenPair pair = new TokenPair(this, dictKey, value);
        return pair;
    }

    // XOR with a key that repeats every five characters
    private static String decode(final String scrambledString) {
        final char[] res = scrambledString.toCharArray();
        for (int len = res.length, i = 0; i < len; ++i) {
            final int key;
            switch (i % 5) {
            case 0:
                key = 52;
                break;
            case 1:
                key = 113;
                break;
            case 2:
                key = 57;
                break;
            case 3:
                key = 117;
                break;
            default:
                key = 62;
                break;
            }
            res[i] ^= key;
        }
        return new String(res);
    }
}
