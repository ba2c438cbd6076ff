package app.parse;

/**
 *  Something that covers a span of the document: a node or a group of nodes.
 */

public abstract class SourceRange {

    public abstract String getName();
}
