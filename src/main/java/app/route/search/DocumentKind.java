/*
 * Base type for the kinds of member this search can show. Each kind keeps a name, prefix, suffix
 * and separator fixed at construction. It also decides whether a class, a member or a pair of
 * members matches, and builds a model and a view for one class or for an old and new class side by
 * side.
 */
package app.route.search;

import app.cache.entries.Session;
import app.parse.Document;
import app.index.Settings;
import app.browser.window.Config;

public abstract class DocumentKind
{
    private String name;
    private String separator;
    private String prefix;
    private String suffix;

    /**
     * The constructor of RouteSearch flips this flag whenever Settings.verbose is set.
     */
    static boolean skipChecks = false;

    DocumentKind(String name, String prefix, String suffix, String separator)
    {
        this.name = name;
        this.prefix = prefix;
        this.suffix = suffix;
        this.separator = separator;
    }

    public String getName () { return name; }

    public String getPrefix () { return prefix; }

    public String getSuffix () { return suffix; }

    public String getSeparator () { return separator; }

    public abstract boolean matchesClass (Session session);

    public abstract boolean matchesMember (Document member);

    public abstract Settings createEdge (Session session);

    public abstract Config createView (Session node);

    public abstract boolean matchesPair(
        Document first,
        Document second);

    public abstract Config createComparisonView(
        Session oldNode,
        Session newNode);

}
