package app.parse;

/**
 *  A package of the class table.
 */

public class PackageNode {

    private String name;

    public PackageNode(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
