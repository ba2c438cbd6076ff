package app.parse;

import java.util.GregorianCalendar;

/**
 *  A date read from a document.
 */

public class ParsedEntry {

    private long time;

    public ParsedEntry(Document document, int year, int month, int day, int hour, int minute, int second) {
        time = new GregorianCalendar(year, month, day, hour, minute, second).getTime().getTime();
    }

    /** milliseconds since 1970 */
    public long getTime() { return time; }
}
