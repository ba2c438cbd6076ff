/*
 * Plain holder for one member selected by ItemFactory.selectEntries.
 */
package app.cache.entries;

import app.parse.Descriptor;

public class ReportItem {
    public Descriptor item;
    public float score;
    public long lastAccess;
    public boolean flagged;
}
