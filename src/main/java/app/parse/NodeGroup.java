package app.parse;

/**
 *  A group of nodes, with the call graph and class tables merged from them
 *  and the span they cover together.
 */

public class NodeGroup extends SourceRange {

    private String name;
    private final Document owner;
    private int min;
    private int max;

    private ClassInfo classInfo;
    private IntMap liveTable;
    private IntMap createdTable;

    public NodeGroup(String name, Document owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() { return name; }

    public void setClassInfo(ClassInfo info) { classInfo = info; }
    public ClassInfo getClassInfo() { return classInfo; }

    /** the class table of the objects live at the end, and that of the objects created */
    public void setLiveTable(IntMap map) { liveTable = map; }
    public IntMap getLiveTable() { return liveTable; }
    public void setCreatedTable(IntMap map) { createdTable = map; }
    public IntMap getCreatedTable() { return createdTable; }

    public int getMin() { return min; }
    public int getMax() { return max; }
    public void setMin(int value) { min = value; }
    public void setMax(int value) { max = value; }
    public long getStart() { return min; }
    public long getEnd() { return max; }

    /** true when the group's nodes cover a span */
    public boolean isActive() { return max > min; }
}
