package app.parse;

import app.browser.window.IndexedFloats;

/**
 *  Something that covers a span of the document: a node or a group of nodes.
 */

public abstract class SourceRange {

    /** the position in Document.getNotes() or Document.getGroups() */
    public int index;

    /** the share of its span spent in each state, null when not known */
    protected IndexedFloats segments;

    public abstract String getName();

    public IndexedFloats getSegments() { return segments; }
}
