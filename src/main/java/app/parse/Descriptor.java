package app.parse;

/**
 *  A method: its class, name, argument types and return type.
 *  A pseudo-method (no class) has only a name.
 */

public class Descriptor {

    /** the member of the call graph being built; cleared between graphs */
    public Member resolved;

    private ClassRef owner;
    private String name;
    private String[] argTypes;
    private String returnType;
    private float score;

    public Descriptor(ClassRef owner, String name, String[] argTypes, String returnType) {
        this.owner = owner;
        this.name = name;
        this.argTypes = argTypes;
        this.returnType = returnType;
    }

    public String getKey() {
        return getName(true) + getSignature();
    }

    /** the method name */
    public String getName() { return name; }

    /** the method name, after its class when qualified */
    public String getName(boolean qualified) {
        if (owner == null) return name;
        return owner.getName(qualified) + "." + name;
    }

    /** the qualified name of the method's class */
    public String getPath(boolean qualified) {
        return owner == null ? "" : owner.getName(true);
    }

    /** the argument list, empty for a pseudo-method */
    public String getSignature() {
        if (argTypes == null) return "";
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < argTypes.length; i++) {
            if (i > 0) sb.append(", ");
            sb.append(argTypes[i]);
        }
        return sb.append(')').toString();
    }

    /** pseudo, main, constructor, initializer or method */
    public String getKind() {
        if (owner == null) return "pseudo";
        if (name.equals("<init>")) return "constructor";
        if (name.equals("<clinit>")) return "initializer";
        if (name.equals("main") && getSignature().equals("(java.lang.String[])")) return "main";
        return "method";
    }

    public String getDisplayName() {
        return getName(true) + getSignature();
    }

    /** the class of the method, null for a pseudo-method */
    public FileEntry getEntry() { return owner; }

    public void setScore(float score) { this.score = score; }

    public String getStatus() {
        return Float.isNaN(score) ? "unscored" : "scored";
    }
}
