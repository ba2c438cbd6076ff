/*
 * Builds a ResourceIndex over the session's created table, turning each Stats2 item into a
 * PathEntry weighted by its count rather than its total, then sorts with DescendingEntryComparator
 * and sets count. weightOf reads the same count from a Stats, isLinked reports whether the
 * session's source is enabled, and getCountLabel returns a decoded label.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.DescendingEntryComparator;
import app.index.PathEntry;
import app.index.ResourceIndex;
import app.parse.Stats;
import app.parse.Stats2;

public class UncompressedChecksumFieldModel extends ResourceIndex {

    private final CallRule owner;
    /**
     * Kept so isLinked can read the session's source on each call.
     */
    private Session classInfo;

    public UncompressedChecksumFieldModel(final CallRule owner, final Session classInfo) {
        super(classInfo.getCreatedTable());
        this.owner = owner;
        this.classInfo = classInfo;
        // Reads the same created table the superclass was given, so entries holds one slot per
        // item.
        final Stats2[] nodes = classInfo.getCreatedTable().getItems();
        this.entries = new PathEntry[nodes.length];
        int index = 0;

        do {
            // The loop normally ends here once all items are copied. The full array is sorted and
            // count equals its length, which is 0 for an empty table.
            if (index >= this.entries.length) {
                final DescendingEntryComparator comparator = new DescendingEntryComparator();
                comparator.sort(this.entries, this.entries.length);
                this.count = this.entries.length;
                return;
            }

            this.entries[index] = new PathEntry(nodes[index].getNode(), nodes[index].getCount());
            ++index;
        } while (!DocumentKind.skipChecks);

    }

    /**
     * Uses getCount, matching the figure stored in each PathEntry by the constructor, so weights
     * agree with the sorted order.
     */
    protected long weightOf(final Stats stats) {
        return stats.getCount();
    }

    protected String getCountLabel() {
        return decodeString("\u0044\u0053\u0056\u004c\u0035\u007f\u0042");
    }

    protected boolean isLinked() {
        return this.classInfo.getSource().isEnabled();
    }

    /**
     * XORs each character with one of five masks chosen by position modulo 5; for example, index 5
     * gives 5 % 5 = 0 and mask 11. Output length equals input length.
     */
    private static String decodeString(final String stringIn) {
        final char[] charArray = stringIn.toCharArray();

        final int charLen = charArray.length;
        int index = 0;

        while(index < charLen) {
            final int position = index;
            final char keyChar = charArray[position];
            final int slot = index % 5;

            switch(slot) {
                case 0:
                    final byte mask0 = 11;
                    charArray[position] = (char)(keyChar ^ mask0);
                    break;
                case 1:
                    final byte mask1 = 49;
                    charArray[position] = (char)(keyChar ^ mask1);
                    break;
                case 2:
                    final byte mask2 = 60;
                    charArray[position] = (char)(keyChar ^ mask2);
                    break;
                case 3:
                    final byte mask3 = 41;
                    charArray[position] = (char)(keyChar ^ mask3);
                    break;
                default:
                    final byte mask4 = 86;
                    charArray[position] = (char)(keyChar ^ mask4);
            }

            ++index;
        }

        return new String(charArray);
    }

}
