package app.parse;

/**
 *  One node of the document (a thread of the profiled program): its name,
 *  its group, its own call graph and class tables, and the span it covers.
 */

public class Node extends SourceRange {

    private String name;
    private NodeGroup group;
    private int weight;
    int start;
    int end;
    private boolean marked;

    private ClassInfo classInfo;
    IntMap liveTable;
    IntMap createdTable;

    public Node(String name, NodeGroup group, int weight, int length) {
        this.name = name;
        this.group = group;
        this.weight = weight;
        this.end = length;
    }

    public String getName() { return name; }
    public NodeGroup getGroup() { return group; }
    public int getWeight() { return weight; }

    /** a marked node is offered when one node is picked */
    public void mark() { marked = true; }
    public boolean isRange() { return marked; }

    public void setEdges(ClassInfo edges) { classInfo = edges; }
    public ClassInfo getClassInfo() { return classInfo; }

    /** the class table of the objects live at the end, and that of the objects created */
    public IntMap getLiveTable() { return liveTable; }
    public IntMap getHiddenMap() { return liveTable; }
    public IntMap getCreatedTable() { return createdTable; }
    public IntMap getPrivateMap() { return createdTable; }

    public int getMin() { return start; }
    public int getMax() { return end; }
    public long getStart() { return start; }
    public long getEnd() { return end; }

    /** drops the parts without data; true when any data is left */
    public boolean resolve() {
        if (classInfo != null && !classInfo.hasData()) classInfo = null;
        if (liveTable != null && !liveTable.hasData()) liveTable = null;
        if (createdTable != null && !createdTable.hasData()) createdTable = null;
        return classInfo != null || liveTable != null || createdTable != null;
    }
}
