/*
 * Builds a ResourceIndex over the session's created table, turning each Stats2 item into a
 * PathEntry weighted by its total and sorting the array with DescendingEntryComparator before
 * setting count. The constructor does all of this work. Afterwards, weightOf reads the same total
 * from any Stats, isLinked reports whether the session's source is enabled, and getCountLabel
 * returns a label produced by decodeString.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.DescendingEntryComparator;
import app.index.PathEntry;
import app.index.ResourceIndex;
import app.parse.Stats;
import app.parse.Stats2;

public class CompressedChecksumFieldModel extends ResourceIndex {

    private final ReturnRule owner;
    /**
     * Kept after construction because isLinked reads the session's source each time it is called.
     */
    private Session classInfo;

    public CompressedChecksumFieldModel(final ReturnRule owner, final Session classInfo) {
        super(classInfo.getCreatedTable());
        this.owner = owner;
        this.classInfo = classInfo;
        // The superclass was handed this same created table, so entries gets exactly one slot per
        // item it holds.
        final Stats2[] nodes = classInfo.getCreatedTable().getItems();
        this.entries = new PathEntry[nodes.length];
        int index = 0;

        do {
            // The loop normally ends here once every item has been copied. Sorting runs only on
            // the full array, and count is its whole length, so an empty table gives count 0.
            if (index >= this.entries.length) {
                final DescendingEntryComparator comparator = new DescendingEntryComparator();
                comparator.sort(this.entries, this.entries.length);
                this.count = this.entries.length;
                return;
            }

            this.entries[index] = new PathEntry(nodes[index].getNode(), nodes[index].getTotal());
            ++index;
        } while (!DocumentKind.skipChecks);

    }

    /**
     * Returns getTotal, the same figure the constructor stored in each PathEntry, so weighing a
     * Stats agrees with the order the entries were sorted in.
     */
    protected long weightOf(final Stats stats) {
        return stats.getTotal();
    }

    protected String getCountLabel() {
        return decodeString("\u005a\u007b\u0060\u0044\u006b");
    }

    protected boolean isLinked() {
        return this.classInfo.getSource().isEnabled();
    }

    /**
     * Each character is XORed with one of five masks chosen by its position modulo 5; index 6
     * gives 6 % 5 = 1 and so mask 2. The result keeps the input's length.
     */
    private static String decodeString(final String stringIn) {
        final char[] charArray = stringIn.toCharArray();
        final int loopLen = charArray.length;

        int counter = 0;
        while (counter < loopLen) {
            final int index = counter;
            final char curChar = charArray[index];
            final int loopCount = counter % 5;
            final int loopCount2 = loopCount;
            char updateData;
            switch (loopCount2) {
                case 0:
                    final byte mask = 24;

                    updateData = (char) (curChar ^ mask);
                    break;
                case 1:
                    final byte mask1 = 2;

                    updateData = (char) (curChar ^ mask1);
                    break;
                case 2:
                    final byte mask2 = 20;

                    updateData = (char) (curChar ^ mask2);
                    break;
                case 3:
                    final byte mask3 = 33;

                    updateData = (char) (curChar ^ mask3);
                    break;
                default:
                    final byte mask4 = 24;

                    updateData = (char) (curChar ^ mask4);
            }

            charArray[index] = updateData;
            ++counter;
        }

        return new String(charArray);
    }

}
