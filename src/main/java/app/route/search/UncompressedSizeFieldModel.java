/*
 * Builds a ResourceIndex over the session's live table, turning each Stats2 item into a PathEntry
 * weighted by its count, then sorts with DescendingEntryComparator and sets count. weightOf reads
 * the same count from a Stats, and isLinked reports whether the session's source is enabled.
 * getCountLabel passes its text through decodeString.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.DescendingEntryComparator;
import app.index.PathEntry;
import app.index.ResourceIndex;
import app.parse.Stats;
import app.parse.Stats2;

public class UncompressedSizeFieldModel extends ResourceIndex {

    private final ListRule owner;
    /**
     * Kept after construction because isLinked reads the session's source each time.
     */
    private Session classInfo;

    public UncompressedSizeFieldModel(final ListRule owner, final Session classInfo) {
        super(classInfo.getLiveTable());
        this.owner = owner;
        this.classInfo = classInfo;
        // Goes through this.classInfo, so the assignment on the line above has to come first.
        final Stats2[] nodes = this.classInfo.getLiveTable().getItems();
        this.entries = new PathEntry[nodes.length];
        int index = 0;

        do {
            // Exit point of the loop: the filled array is sorted in full and count is set to its
            // length, so no item is dropped.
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
     * Returns getCount, the same figure each entry was built with, keeping weighing and sorting
     * consistent.
     */
    protected long weightOf(final Stats stats) {
        return stats.getCount();
    }

    protected String getCountLabel() {
        return decodeString("");
    }

    protected boolean isLinked() {
        return this.classInfo.getSource().isEnabled();
    }

    /**
     * Each character is XORed with a mask picked by its index modulo 5, for example index 7 gives
     * 7 % 5 = 2 and mask 42. The result has the input's length.
     */
    private static String decodeString(final String stringIn) {
        char[] charArray = stringIn.toCharArray();
        final int strLen = charArray.length;
        int loopCount = 0;

        while(loopCount < strLen) {
            final int position = loopCount;
            final char current = charArray[position];
            final int slot = loopCount % 5;

            switch(slot) {
                case 0:
                    final byte mask0 = 4;
                    charArray[position] = (char)(current ^ mask0);
                    break;
                case 1:
                    final byte mask1 = 104;
                    charArray[position] = (char)(current ^ mask1);
                    break;
                case 2:
                    final byte mask2 = 42;
                    charArray[position] = (char)(current ^ mask2);
                    break;
                case 3:
                    final byte mask3 = 91;
                    charArray[position] = (char)(current ^ mask3);
                    break;
                default:
                    final byte mask4 = 45;
                    charArray[position] = (char)(current ^ mask4);
            }

            ++loopCount;
        }

        return new String(charArray);
    }

}
