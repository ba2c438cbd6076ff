package app.parse;

import app.browser.window.IndexMap;
import app.browser.window.IndexedFloats;

/**
 *  Something that covers a span of the document: a node or a group of nodes.
 */

public abstract class SourceRange {

    /** the id of the state "unknown", which holds what no other state does */
    public static final int UNKNOWN = 6;

    /** the position in Document.getNotes() or Document.getGroups() */
    public int index;

    /** the share of its span spent in each state */
    protected IndexedFloats segments;

    public abstract String getName();

    /** the shares of the states; all unknown when the document gives none */
    public IndexedFloats getSegments() {
        if (segments == null) {
            IndexMap states = new IndexMap(1, UNKNOWN);
            states.add(UNKNOWN, 0xc0c0c0, "unknown");
            segments = new IndexedFloats(states);
            segments.put(UNKNOWN, 1f);
        }
        return segments;
    }
}
