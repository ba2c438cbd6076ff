package app.parse;

import app.cache.util.ObjectTable;
import app.cache.util.LimitedCache;
import app.ui.MessageSink;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base class for various record-parser components.
 */
public abstract class AbstractRecordParser {

    // Lexical info and state
    protected BufferedReader reader;
    protected MessageSink reporter;
    protected String currentLine;
    protected int lineNumber;

    // Document model being built
    private final Document state;

    // Lookup tables
    protected ObjectTable methodTable;
    protected ObjectTable packageTable;
    protected ObjectTable memberTable;
    protected LimitedCache resultCache;
    protected ObjectTable aliasTable;
    protected boolean hasPendingAdds;

    // Parse flags
    protected boolean checkAnnotations;
    protected boolean checkPrivates;
    protected boolean checkHidden;

    // Symbol kind codes
    protected static final int KIND_CLASS  = 1;
    protected static final int KIND_FIELD  = 2;
    protected static final int KIND_METHOD = 3;

    // Creates a parser that fills the given document from the given reader
    AbstractRecordParser(
        Document state,
        BufferedReader reader,
        MessageSink reporter) {

        this.state = state;
        this.reader = reader;
        this.reporter = reporter;
        methodTable = new ObjectTable(10001);
        packageTable = new ObjectTable(111);
        memberTable = new ObjectTable(1999);
        resultCache = new LimitedCache(60, 100);
        aliasTable = new ObjectTable(17);
    }

    /**
     * Handles a single input line.
     */
    public abstract boolean handleLine(String line);

    /**
     * Copies the package, symbol and method reference tables
     * into the document.
     */
    protected void loadTables() {

        // Read packages
        Enumeration elements = packageTable.elements();
        int index = 0;
        int size = packageTable.size();
        state.entries = new PackageNode[size];

        for ( ; elements.hasMoreElements(); )
            state.entries[index++] = (PackageNode)elements.nextElement();

        // Read symbols
        elements = memberTable.elements();
        index = 0;
        size = memberTable.size();
        state.records = new FileEntry[size];

        for ( ; elements.hasMoreElements(); )
            state.records[index++] = (FileEntry)elements.nextElement();

        for (int i = 0; i < size; i++)
            state.records[i].index = i;

        // Read method references
        if (hasPendingAdds) {
            elements = methodTable.elements();
            index = 0;
            size = methodTable.size();
            state.sections = new Descriptor[size];

            for ( ; elements.hasMoreElements(); )
                state.sections[index++] = (Descriptor)elements.nextElement();
        }
    }

   /**
    * Clears the resolved entry of every method reference.
    */
    protected void clearEntries() {
        int size = state.sections.length;
        for (int i = 0; i < size; i++)
            state.sections[i].resolved = null;
    }

    /**
     * Resolution step for all nodes.
     *
     * @param mode the flags that merged class information starts from
     * @return true if any resolved data is present, false otherwise
     */
    protected boolean resolveMembers(int mode) {
        boolean success = false;

        // Resolve nodes
        if (state.nodes != null) {
            int size = state.nodes.length;
            for (int i = 0; i < size; i++) {
                boolean resolved = state.nodes[i].resolve();
                if (resolved)
                    success = true;
            }
        }

        // Merge calls if required
        if (checkAnnotations && state.nodes != null) {
            if (state.nodeGroups != null) {
                for (int i = 0; i < state.nodeGroups.length; i++) {
                    Vector refs = new Vector();
                    for (int j = 0; j < state.nodes.length; j++) {
                        if (state.nodes[j].getGroup() != state.nodeGroups[i])
                            continue;
                        ClassInfo ref = state.nodes[j].getClassInfo();
                        if (ref != null)
                            refs.addElement(state.nodes[j].getClassInfo());
                    }
                    ClassInfo entry = mergeMethods(refs, mode);
                    if (entry.hasData()) {
                        state.nodeGroups[i].setClassInfo(entry);
                        success = true;
                    } else
                        state.nodeGroups[i].setClassInfo(null);
                }
            }

            Vector refs = new Vector();
            for (int i = 0; i < state.nodes.length; i++) {
                ClassInfo ref = state.nodes[i].getClassInfo();
                if (ref != null)
                    refs.addElement(state.nodes[i].getClassInfo());
            }

            ClassInfo entry = mergeMethods(refs, mode);
            if (entry.hasData()) {
                state.classInfo = entry;
                success = true;
            } else
                state.classInfo = null;
        } else {
            if (state.classInfo != null) {
                if (state.classInfo.hasData())
                    success = true;
            }
        }

        // Merge hidden maps if required
        if (state.nodes != null && checkHidden) {
            int length = state.nodes.length;
            if (state.nodeGroups != null) {
                for (int i = 0; i < state.nodeGroups.length; i++) {
                    Vector refs = new Vector();
                    for (int j = 0; j < state.nodes.length; j++) {
                        if (state.nodes[j].getHiddenMap() != null
                            && state.nodes[j].getGroup() == state.nodeGroups[i])
                            refs.addElement(state.nodes[j].getHiddenMap());
                    }
                    IntMap merged = mergeEntries(refs);
                    if (merged != null && merged.hasData()) {
                        success = true;
                        state.nodeGroups[i].setLiveTable(merged);
                    }
                }
            }

            Vector refs = new Vector();
            if (state.hiddenMap != null && state.hiddenMap.hasData())
                refs.addElement(state.hiddenMap);
            for (int i = 0; i < length; i++) {
                if (state.nodes[i].getHiddenMap() != null)
                    refs.addElement(state.nodes[i].getHiddenMap());
            }
            state.hiddenMap = mergeEntries(refs);
        }

        // Merge private maps if required
        if (state.nodes != null && checkPrivates) {
            int length = state.nodes.length;
            if (state.nodeGroups != null) {
                for (int i = 0; i < state.nodeGroups.length; i++) {
                    Vector refs = new Vector();
                    for (int j = 0; j < state.nodes.length; j++) {
                        if (state.nodes[j].getPrivateMap() != null
                            && state.nodes[j].getGroup() == state.nodeGroups[i])
                            refs.addElement(state.nodes[j].getPrivateMap());
                    }
                    IntMap merged = mergeEntries(refs);
                    if (merged != null && merged.hasData()) {
                        success = true;
                        state.nodeGroups[i].setCreatedTable(merged);
                    }
                }
            }

            Vector refs = new Vector();
            if (state.privateMap != null && state.privateMap.hasData())
                refs.addElement(state.privateMap);
            for (int i = 0; i < length; i++) {
                if (state.nodes[i].getPrivateMap() != null)
                    refs.addElement(state.nodes[i].getPrivateMap());
            }
            state.privateMap = mergeEntries(refs);
        }

        // Drop maps without data
        if (state.hiddenMap != null && state.hiddenMap.hasData())
            success = true;
        else
            state.hiddenMap = null;

        if (state.privateMap != null && state.privateMap.hasData())
            success = true;
        else
            state.privateMap = null;

        // Recompute the range covered by each group
        if (state.nodeGroups != null) {
            for (int i = 0; i < state.nodeGroups.length; i++) {
                state.nodeGroups[i].setMin(Integer.MAX_VALUE);
                state.nodeGroups[i].setMax(Integer.MIN_VALUE);
            }
            for (int i = 0; i < state.nodes.length; i++) {
                NodeGroup group = state.nodes[i].getGroup();
                if (group != null) {
                    int value = state.nodes[i].getMin();
                    if (value < group.getMin())
                        group.setMin(value);
                    value = state.nodes[i].getMax();
                    if (value > group.getMax())
                        group.setMax(value);
                }
            }
        }

        if (state.classInfo != null)
            Document.runValidate(state);

        // Return the resolution status
        return success;
    }

    /**
     * Looks up a type name in the member table. If the
     * entry is not found, a new entry is inserted into the table.
     * @param name the type name to look up
     * @return the existing or newly created entry
     */
    protected FileEntry lookupClass(String name) {
        String pack = null;
        String clazz = name;

        int index = name.lastIndexOf('.');
        if (index < 0)
            clazz = name;
        else {
            pack = name.substring(0, index);
            clazz = name.substring(index + 1);
        }

        if (name.indexOf('[') < 0) {
            ClassRef ref = (ClassRef)memberTable.lookup(name);

            if (ref == null) {
                PackageNode p = null;
                if (pack != null) {
                    p = (PackageNode)packageTable.lookup(pack);
                    if (p == null) {
                        p = new PackageNode(pack);
                        packageTable.store(pack, p);
                    }
                }
                ref = new ClassRef(p, clazz);
                memberTable.store(name, ref);
            }

            return ref;
        }

        FieldRef ref = (FieldRef)memberTable.lookup(name);

        if (ref == null) {
            PackageNode p = null;
            if (pack != null) {
                p = (PackageNode)packageTable.lookup(pack);
                if (p == null) {
                    p = new PackageNode(pack);
                    packageTable.store(pack, p);
                }
            }
            ref = new FieldRef(p, clazz);
            memberTable.store(name, ref);
        }

        return ref;
    }

    /**
     * Parses a member signature into a method reference.
     * @param signature the member signature string
     * @return the method reference
     * @throws ParseException if a type descriptor is invalid
     */
    protected Descriptor parseMemberRef(String signature) throws ParseException {
        boolean hasPrefix = signature.startsWith(unscramble("\u0018"));
        if (hasPrefix)
            return new Descriptor(null, signature, null, null);

        // Locate the argument list
        int open = signature.indexOf('(');
        int index2 = signature.indexOf(')');
        String qualified = signature.substring(0, open);

        // Get the method name
        int index = qualified.lastIndexOf('.');
        String methodName = qualified.substring(index + 1);

        // Get the arguments
        String arguments = signature.substring(open + 1, index2);

        // Get the return type
        String returnType = signature.substring(index2 + 1);

        // Get the containing class and package
        String className = qualified.substring(0, index);
        index = className.lastIndexOf('/');
        if (index >= 0)
            className = className.replace('/', '.');
        else
            index = className.lastIndexOf('.');
        String packageName = null;
        String simpleName;

        if (index < 0) {
            packageName = null;
            simpleName = className;
        } else {
            packageName = className.substring(0, index);
            simpleName = className.substring(index + 1);
        }

        // Look up the class
        ClassRef classRef = (ClassRef)memberTable.lookup(className);
        if (classRef == null) {
            PackageNode p = null;
            if (packageName != null) {
                p = (PackageNode)packageTable.lookup(packageName);
                if (p == null) {
                    p = new PackageNode(packageName);
                    packageTable.store(packageName, p);
                }
            }
            classRef = new ClassRef(p, simpleName);
            memberTable.store(className, classRef);
        }

        // Parse the argument descriptors
        Vector args = new Vector();
        int length = arguments.length();
        index = 0;
        while (index < length)
            index = parseDescriptor(arguments, index, args);

        // Get the formal argument list
        String[] argTypes = new String[args.size()];
        args.copyInto(argTypes);

        // Resolve the return type
        args = new Vector();
        parseDescriptor(returnType, 0, args);
        returnType = (String)args.elementAt(0);

        // Create new reference
        return new Descriptor(classRef, methodName, argTypes, returnType);
    }

    /**
     * Parses a string containing (possibly encoded) type information, and
     * returns the decoded value.
     * @param name the type descriptor to decode
     * @return the decoded type name
     * @throws ParseException if the type name string is invalid
     */
    protected String decodeType(String name) throws ParseException {
        Vector results = new Vector();
        boolean error = false;
        int offset = 0;

        try {
            offset = parseDescriptor(name, 0, results);
            if (offset != name.length())
                error = true;
        } catch (ParseException e) {
            error = true;
        }

        if (error) {
            // Decode the wrapped descriptor and append the suffix
            if (name.startsWith(unscramble("\u007f\u0071")) && name.endsWith(";")) {
                String name2 = decodeType(name.substring(2, name.length() - 1));

                return new StringBuffer().append(name2).append(unscramble("\u007f\u0060")).toString();
            }

            // Not a valid type name
            throw new ParseException(this, 2);
        }

        return (String)results.elementAt(0);
    }

   /**
    * Merges the call records of several class infos. Records whose
    * 'from' and 'to' methods match are combined into one.
    */
    private ClassInfo mergeMethods(Vector refs, int mode) {
        ClassInfo results = null;

        // Combine the flags of all nodes; nodes without flag 2
        // also remove the flags in 0x1490
        int commonFlags = mode;
        for (Enumeration e = refs.elements(); e.hasMoreElements(); ) {
            ClassInfo info = (ClassInfo)e.nextElement();
            commonFlags &= info.getFlags();

            if (!info.hasFlag(2))
                commonFlags &= ~0x1490;
        }

        // Create the class info placeholder
        results = new ClassInfo(commonFlags);

        // Clear temporary resolution data
        clearEntries();

        // Sort nodes using a table
        ObjectTable sortTable = new ObjectTable(5511);
        for (Enumeration e = refs.elements(); e.hasMoreElements(); ) {
            ClassInfo nodeInfo = (ClassInfo)e.nextElement();
            Counter[] calls = nodeInfo.getCalls();

            // Merge entries with the same FROM and TO members
            for (int i = 0; i < calls.length; i++) {
                // Lookup the entry in the table
                Descriptor fromMember = calls[i].getFrom().getDescriptor();
                Descriptor toMember = calls[i].getTo().getDescriptor();
                String keyName = new StringBuffer().append(fromMember.getKey()).append(toMember.getKey()).toString();
                Counter sortKey = (Counter)sortTable.lookup(keyName);

                // Add a new entry if needed
                if (sortKey == null) {
                    sortKey = results.addCall(fromMember, toMember);
                    sortTable.store(keyName, sortKey);
                }

                // Merge duplicate info for the same entry
                sortKey.count += calls[i].count;
                if (results.hasFlag(512))
                    sortKey.addTotal(calls[i].getTotal());

                if (results.hasAnyFlag(1026))
                    sortKey.mergeMinimum(calls[i].getMinimum());

                if (results.hasFlag(2048))
                    sortKey.mergeMaximum(calls[i].getMaximum());

                if (results.hasAnyFlag(4098))
                    sortKey.addElapsed(calls[i].getElapsed());
            }
        }

        // Return node info
        return results;
    }

    /**
     * Utility method that parses a single type name or type descriptor.
     * Array type information is parsed and handled too.
     * @param s the descriptor string
     * @param index read (and write) offset
     * @param sink the returned type list
     * @return the updated offset after parsing was complete
     * @throws ParseException if the string was invalid
     */
    private int parseDescriptor(String s, int index, Vector sink) throws ParseException {
        // Count the array dimensions
        char ch = s.charAt(index);
        int dimensions = 0;

        for ( ; ; ch = s.charAt(index)) {
            if (ch == '[') {
                dimensions++;
                index++;
                continue;
            }
            break;
        }

        // Decode the element type
        String type = null;
        switch (ch) {
        case 'V':    type = unscramble("\u0052\u0052\u0064\u0031"); index++; break;
        case 'Z':    type = unscramble("\u0046\u0052\u0062\u0039\u0007\u0045\u0053"); index++; break;
        case 'C':    type = unscramble("\u0047\u0055\u006c\u0027"); index++; break;
        case 'B':    type = unscramble("\u0046\u0044\u0079\u0030"); index++; break;
        case 'I':    type = unscramble("\u004d\u0053\u0079"); index++; break;
        case 'S':    type = unscramble("\u0057\u0055\u0062\u0027\u0016"); index++; break;
        case 'F':    type = unscramble("\u0042\u0051\u0062\u0034\u0016"); index++; break;
        case 'D':    type = unscramble("\u0040\u0052\u0078\u0037\u000e\u0041"); index++; break;
        case 'J':    type = unscramble("\u0048\u0052\u0063\u0032"); index++; break;
        case 'L':
            int index2 = s.indexOf(';', index + 1);
            if (index2 < 0)
                throw new ParseException(this, 2);

            type = s.substring(index + 1, index2);
            type = type.replace('/', '.');
            if (type.length() == 0 || type.charAt(0) == '[')
                throw new ParseException(this, 2);

            index = index2 + 1;
            break;
        default:
            unscramble("");
            index++;
            throw new ParseException(this, 2);
        }

        // Resolve arrays, and return the results
        for (int i = 0; i < dimensions; i++)
            type = new StringBuffer().append(type).append(unscramble("\u007f\u0060")).toString();
        sink.addElement(type);
        return index;
    }

    /**
     * Strip quotes from strings that may contain them
     */
    protected String stripQuotes(String name) {
        if (name == null ||
            name.length() <= 2 ||
            name.charAt(0) != '\"' ||
            name.charAt(name.length() - 1) != '\"')
            return name;

        return name.substring(1, name.length() - 1);
    }

    /**
     * Parses an integer following an 'identifier:'-style mapping
     */
    protected int parseIntAfter(String line, String prefix) throws NumberFormatException, ParseException {
        // Skip the prefix
        int index = line.indexOf(prefix);
        if (index < 0)
            throw new ParseException(this, 2);
        index += prefix.length();

        // Read characters until a non-space is found
        int index2 = index;
        int length = line.length();
        while (index2 < length) {
            char ch = line.charAt(index2);
            if ( ch != ' ' )
                break;

            index2++;
        }

        // Read characters until a character other than a digit or '-' is found
        index = index2;
        while (index < length) {
            char ch = line.charAt(index);
            if (ch > '9' || ch < '0')
               if (line.charAt(index) != '-')
                   break;

            index++;
        }

        // Returns the parsed integer
        return Integer.parseInt(line.substring(index2, index));
    }

    /**
     * Parses a long integer following an 'identifier:'-style mapping
     */
    protected long parseLongAfter(String line, String prefix) throws NumberFormatException, ParseException {
        // Skip the prefix
        int index = line.indexOf(prefix);
        if (index < 0)
            throw new ParseException(this, 2);
        index += prefix.length();

        // Read characters until a non-space is found
        int index2 = index;
        int length = line.length();
        while (index2 < length) {
            char ch = line.charAt(index2);
            if ( ch != ' ' )
                break;

            index2++;
        }

        // Read characters until a character other than a digit or '-' is found
        index = index2;
        while (index < length) {
            char ch = line.charAt(index);
            if (ch > '9' || ch < '0')
               if (line.charAt(index) != '-')
                   break;

            index++;
        }

        // Returns the parsed integer
        return Long.parseLong(line.substring(index2, index));
    }

    /**
     * Reads entry lines and adds them to the given map, until the
     * input ends, a line can't be read or a terminating line is read.
     *
     * @param state the map that receives the entries
     * @throws ParseException if the data could not be read
     */
    protected void readEntries(IntMap state) throws ParseException {
        reporter.status(unscramble(""));
        for ( ; ; ) {
            if (currentLine == null)
                return;

            try {
                // Read the next input line
                currentLine = reader.readLine();
                lineNumber++;

                // Process this line
                if (currentLine == null)
                    return;

                if (currentLine.equals(unscramble("\u0041\u0053\u0069")))
                    return;

                if (currentLine.startsWith(unscramble("\u0007")))
                    continue;

                if (currentLine.length() <= 0)
                    continue;

                currentLine = currentLine.replace('\t', ' ').trim();
                int offset1 = currentLine.indexOf(' ');
                if (offset1 < 0)
                    throw new ParseException(this, 2);

                // Parse the fields from the current line
                String callerClass = decodeType(currentLine.substring(0, offset1));
                currentLine = currentLine.substring(offset1 + 1).trim();
                offset1 = currentLine.indexOf(' ');
                if (offset1 < 0)
                    throw new ParseException(this, 2);
                int prefixType = Integer.parseInt(currentLine.substring(0, offset1));
                currentLine = currentLine.substring(offset1 + 1).trim();
                offset1 = currentLine.indexOf(' ');
                int callCount = 0;
                if (offset1 < 0)
                    callCount = Integer.parseInt(currentLine);
                else
                    callCount = Integer.parseInt(currentLine.substring(0, offset1));

                // Add the entry for this class
                FileEntry callerSymbol = lookupClass(callerClass);
                state.add(callerSymbol, null, prefixType, callCount);
            } catch (IOException e) {
                if (!reporter.warn(new StringBuffer().append(unscramble("\u0047\\\u0063\u0072\u0016\u0004\u004f\u0068\u0034\u0006\u0004\u0051\u0064\u003b\u0007\u0004")).append(lineNumber + 1).append('.').toString()))
                    throw new ParseException(this, 3);
                currentLine = null;
            } catch (NumberFormatException e) {
                if (!reporter.warn(new StringBuffer().append(unscramble("\u0048\u0054\u0063\u0030\u0042")).append(lineNumber).append(unscramble("\u001e\u001d\u006c\u0075\u000c\u0051\u0050\u006f\u0030\u0010\u0004\u004a\u006c\u0026\u0042\u0041\u0045\u007d\u0030\u0001\u0050\u0058\u0069\u006e\u0042\u0056\u0058\u006c\u0031\u0042\u004b\u0053\u0032")).toString()))
                    throw new ParseException(this, 3);
            } catch (ParseException e) {
                if (e.code == 1) {
                    if (!reporter.warn(new StringBuffer().append(unscramble("\u0048\u0054\u0063\u0030\u0042")).append(lineNumber).append(unscramble("\u001e\u001d\u006f\u0034\u0006\u0004\u005e\u0061\u0034\u0011\u0057\u001d\u0063\u0034\u000f\u0041\u0006\u002d\u0027\u0007\u0045\u0059\u002d\u003a\u000c\u001b")).toString()))
                        throw new ParseException(this, 3);
                } else if (!reporter.warn(new StringBuffer().append(unscramble("\u0048\u0054\u0063\u0030\u0042")).append(lineNumber).append(unscramble("\u001e\u001d\u007e\u002c\u000c\u0050\\\u0075\u0075\u0007\u0056\u004f\u0062\u0027\u0059\u0004\u004f\u0068\u0034\u0006\u0004\u0052\u0063\u006a")).toString()))
                    throw new ParseException(this, 3);
            } catch (NullPointerException e) {
                reporter.error(new StringBuffer().append(unscramble("\u0048\u0054\u0063\u0030\u0042")).append(lineNumber).append(unscramble("\u001e\u001d\u0064\u003b\u0016\u0041\u004f\u0063\u0034\u000e\u0004\u0058\u007f\u0027\r\u0056")).toString());
                throw new ParseException(this, 3);
            }
        }
    }

    /**
     * Merges a vector of maps into a single map.
     *
     * @param state the vector of IntMap objects
     * @return the merged map, or null if the vector is empty
     */
    private IntMap mergeEntries(Vector state) {
        if (state.size() == 0)
            return null;

        // Determine whether any map carries detail records
        boolean isNull = false;
        for (Enumeration e = state.elements(); e.hasMoreElements(); ) {
            IntMap refMap = (IntMap)e.nextElement();
            if (refMap.hasDetails()) {
                isNull = true;
                break;
            }
        }

        // Initialize result map
        IntMap results = new IntMap(isNull);

        // Parse each entry and merge the elements
        for (Enumeration e = state.elements(); e.hasMoreElements(); ) {
            IntMap entryMap = (IntMap)e.nextElement();
            Stats2[] classes = entryMap.getEntries();

            // Skip maps without entries
            if (classes == null)
                continue;

            for (int i = 0; i < classes.length; i++) {
                FileEntry classSymbol = classes[i].getNode();
                // Copy the detail records or the totals
                if (isNull) {
                    for (Enumeration e2 = classes[i].getBreakdown(); e2.hasMoreElements(); ) {
                        Stats refRec = (Stats)e2.nextElement();
                        results.add(classSymbol, refRec.getOwner(), refRec.getCount(), refRec.getTotal());
                    }
                } else
                    results.add(classSymbol, null, classes[i].getCount(), classes[i].getTotal());
            }
        }

        // Return the merged map
        return results;
    }

    // Reverses the XOR encoding of string constants
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
            case 0:  key = 36; break;
            case 1:  key = 61; break;
            case 2:  key = 13; break;
            case 3:  key = 85; break;
            default: key = 98; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars);
    }
 }
