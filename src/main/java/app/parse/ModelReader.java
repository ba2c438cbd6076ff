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
        classTable = null;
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
                if (title.equals(decode(""))) {
                    readSymbolSection(value);
                    continue;
                }
                if (title.equals(decode(""))) {
                    readNodeSection(value);
                    continue;
                }
                if (title.equals(decode(""))) {
                    readEndSection(value);
                    continue;
                }
                skipSection();
            }
        }
        catch (final IOException ex) {
            reporter.error(decode("") + lineNumber + decode(""));
            return false;
        }
        catch (final NumberFormatException ex2) {
            reporter.error(decode("") + lineNumber + decode(""));
            return false;
        }
        catch (final ParseException e) {
            String format = null;
            String nature = "";
            if (e.message != null) {
                format = decode("");
                nature = format + e.message + "";
            }
            if (e.code == 1) {
                reporter.error(decode("") + lineNumber + decode("") + nature);
                return false;
            }
            if (e.code == 2) {
                reporter.error(decode("") + lineNumber + decode("") + nature);
            }
            return false;
        }
        catch (final NullPointerException ex3) {
            reporter.error(decode("") + lineNumber + decode(""));
            return false;
        }
        catch (final ArrayIndexOutOfBoundsException ex4) {
            reporter.error(decode("") + lineNumber + decode(""));
            return false;
        }
        catch (final StringIndexOutOfBoundsException ex5) {
            reporter.error(decode("") + lineNumber + decode(""));
            return false;
        }
        catch (final OutOfMemoryError e2) {
            model.hiddenMap = null; resultCache = null;
            reporter.error(decode("") + lineNumber + decode(""));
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
                candidate = model.nodes[m];
                candidate.mark();
            }
            ++m;
        }
        reporter.status(decode(""));
        final boolean passedChecks = resolveMembers(5851);
        if (!passedChecks) {
            reporter.error(decode(""));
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
                if (!currentLine.equals(decode(""))) {
                    throw new ParseException(this, 2);
                }
                return;
            }
            if (pair.key.equals(decode(""))) {
                model.title = stripQuotes(pair.value);
                final int semi = pair.value.indexOf(decode(""));
                if (semi >= 0) {
                    ModelState.setReadingHeader(model, true);
                }
            }
            else if (pair.key.equals(decode(""))) {
                if (pair.value.equals(decode(""))) {
                    ModelState.setReadingBody(model, true);
                }
            }
            else if (pair.key.equals(decode(""))) {
                model.subtitle = stripQuotes(pair.value);
            }
            else if (pair.key.equals(decode(""))) {
                model.label = stripQuotes(pair.value);
            }
            else if (pair.key.equals(decode(""))) {
                ModelState.setEndLine(model, Integer.parseInt(pair.value));
            }
            else if (pair.key.equals(decode(""))) {
                ModelState.setStartLine(model, Integer.parseInt(pair.value));
            }
            else if (pair.key.equals(decode(""))) {
                final int length = pair.value.length();
                if (length > 5) {
                    if (pair.value.substring(2, 4).equals(decode(""))) {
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
        if (sectionType.equals(decode(""))) {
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
                if (!currentLine.equals(decode(""))) {
                    throw new ParseException(this, 2);
                }
                if (!haveCount || !haveSymbols) {
                    throw new ParseException(this, 2);
                }
                final int totalSymbols = symbolCount + 2;
                symbolMap = new int[totalSymbols];
                final Descriptor[] refs = new Descriptor[totalSymbols];
                final Hashtable table = new Hashtable(2 * symbolCount + 11);
                refs[0] = parseMemberRef(decode(""));
                refs[1] = parseMemberRef(decode(""));
                table.put(decode(""), new Integer(0));
                table.put(decode(""), new Integer(1));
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
                        if (currentLine.equals(decode(""))) {
                            break;
                        }
                        final int space = currentLine.indexOf(' ');
                        if (space < 1) {
                            throw new ParseException(this, 2);
                        }
                        final int symbol = Integer.parseInt(currentLine.substring(0, space));
                        if (symbol == 0) {
                            throw new ParseException(this, 1, decode(""));
                        }
                        if (symbolMap[symbol] > 0) {
                            throw new ParseException(this, 1, decode(""));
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
                    throw new ParseException(this, 1, decode("") + j + decode("") + symbolCount);
                }
                if (symbolIndex > 65536) {
                    throw new ParseException(this, 1, decode(""));
                }
                model.sections = new Descriptor[symbolIndex];
                System.arraycopy(refs, 0, model.sections, 0, symbolIndex);
                return;
            }
            if (pair.key.equals(decode(""))) {
                haveCount = true;
                symbolCount = Integer.parseInt(pair.value);
            }
            else if (pair.key.equals(decode(""))) {
                haveSymbols = true;
                final boolean first = pair.value.equals(decode(""));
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
        if (sectionType.equals(decode(""))) {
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
                    if (currentLine.equals(decode(""))) {
                        return;
                    }
                    boolean specialCase = currentLine.startsWith(decode(""));
                    if (specialCase) {
                        currentLine = currentLine.substring(24);
                        readEdgeCounts(newNode, currentLine);
                    }
                    else {
                        specialCase = currentLine.startsWith(decode(""));
                        if (specialCase) {
                            skipUntil(decode(""));
                        }
                        else {
                            specialCase = currentLine.startsWith(decode(""));
                            if (specialCase) {
                                skipUntil(decode(""));
                            }
                            else {
                                specialCase = currentLine.startsWith(decode(""));
                                if (specialCase) {
                                    skipUntil(decode(""));
                                }
                                else {
                                    if (!currentLine.startsWith(decode(""))) {
                                        break;
                                    }
                                    skipUntil(decode(""));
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
            if (pair.key.equals(decode(""))) {
                atype = pair.value;
                if (atype.equals(decode("")))
                    atype = decode("");
                else
                    atype = stripQuotes(pair.value);
                name = atype;
            }
            else if (pair.key.equals(decode(""))) {
                final String key = pair.value;
                group = (NodeGroup) aliasTable.lookup(key);
                if (group == null) {
                    group = new NodeGroup(pair.value, model);
                    aliasTable.store(pair.value, group);
                }
            }
            else if (pair.key.equals(decode(""))) {
                weight = Integer.parseInt(pair.value);
            }
            else if (pair.key.equals(decode(""))) {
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
            if (type.equals(decode(""))) {
                countype[typeCount] = 512;
                edgeStyle |= 0x240;
            }
            else if (type.equals(decode(""))) {
                countype[typeCount] = 4096;
                edgeStyle |= 0x1082;
            }
            else if (type.equals(decode(""))) {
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
            if (currentLine.equals(decode("")))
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
                throw new ParseException(this, 1, decode(""));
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
                    final ModelState model2 = model;
                    model2.count += count;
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
        String endKind = decode("");
        while (true) {
            currentLine = reader.readLine();
            ++lineNumber;
            if (currentLine == null) {
                throw new ParseException(this, 2);
            }
            final TokenPair pair = splitLine(currentLine);
            if (pair == null) {
                if (!currentLine.equals(decode(""))) {
                    throw new ParseException(this, 2);
                }
                break;
            }
            if (!pair.key.equals(decode(""))) {
                continue;
            }
            endKind = pair.value;
        }
        if (endKind.equals(decode(""))) {
            skipUntil(decode(""));
            readEntries(model.hiddenMap);
            return;
        }
        skipUntil(decode(""));
    }

    private void skipSection() throws IOException, ParseException {
        final String text = currentLine;
        if (text.length() == 0 || text.length() > 4096 || !Character.isLetter(text.charAt(0)) || !Character.isUpperCase(text.charAt(0))) {
            throw new ParseException(this, 2);
        }
        do {
            currentLine = reader.readLine();
            ++lineNumber;
        } while (currentLine != null && !currentLine.equals(decode("")));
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
        if (!key.equals(decode(""))) {
            return null;
        }
        final String dictate = currentLine.substring(colon + 1);
        final int space = dictate.indexOf(' ');
        if (space < 0) {
            return null;
        }
        final String dictKey = dictate.substring(0, space);
        final String isatement = dictate.substring(space + 1);
        final TokenPair pair = new TokenPair(this, dictKey, isatement);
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
