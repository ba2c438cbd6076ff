/*
 * Lists every member of the session's attributes as a WeightedRef weighted by its call count,
 * sorted with DescendingNodeComparator. buildDetails turns a chosen row into a FileItem by walking
 * all counters in the attributes and adding those tied to that row's member. The superclass
 * argument depends on flags in the attributes, and hasDetails always answers true.
 */
package app.route.search;

import app.cache.entries.Session;
import app.index.DataSource2;
import app.index.DescendingNodeComparator;
import app.index.FileItem;
import app.index.WeightedRef;
import app.parse.Counter;
import app.parse.Descriptor;
import app.parse.Member;

public class DefaultMethodListModel extends DataSource2 {

    private final FlagNodeRules owner;
    /**
     * Kept so buildDetails can reach the attributes' counters and the source's enabled state after
     * construction.
     */
    private Session classInfo;

    public DefaultMethodListModel(final FlagNodeRules owner, final Session classInfo) {
        // When the attributes report none of the flags tested by hasAnyFlag(9), the superclass
        // receives 2; when any of them is set, it receives 0.
        super(!classInfo.getAttributes().hasAnyFlag(9) ? 2 : 0);
        this.owner = owner;
        this.classInfo = classInfo;
        // Goes through this.classInfo, so the assignment just above must come first.
        final Member[] members = this.classInfo.getAttributes().getMembers();
        this.entries = new WeightedRef[members.length];
        int index = 0;

        do {
            // count is set before sorting because the sort length comes from it. Here that length
            // is every entry, since no member is filtered out.
            if (index >= this.entries.length) {
                this.count = this.entries.length;
                final DescendingNodeComparator comparator = new DescendingNodeComparator();
                comparator.sort(this.entries, this.count);
                return;
            }

            final Member member = members[index];
            this.entries[index] = new WeightedRef(member.getDescriptor(), member.getCallCount());
            ++index;
        } while (!DocumentKind.skipChecks);

    }

    public boolean hasDetails() {
        return true;
    }

    public String getDetailsHint() {
        return DETAILS_HINT;
    }

    /**
     * The row indexes entries in their sorted order and must lie in 0 to count minus 1; any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public FileItem buildDetails(final int row) {
        final Counter[] countersCopy = this.classInfo.getAttributes().getCounters();
        final Descriptor target = this.entries[row].item;

        // The title joins a decoded prefix with the target's display name. The last argument
        // copies the source's enabled state, as isLinked does in the resource models.
        final FileItem model = new FileItem(decodeString("\u0019\u0028\u001d\u001a\u0046\u0028\u003a\u0051\u0019\u0045\u007a") + target.getDisplayName(), decodeString("\u0019\u0028\u001d\u001a\u0050"), false, this.classInfo.getSource().isEnabled());
        final int length = countersCopy.length;
        int index = 0;

        while (index < length) {
            final Counter counter = countersCopy[index];
            Descriptor descriptor = counter.getMember().getDescriptor();

            // When skipChecks is set, no member is matched: every counter is added under its own
            // member's descriptor.
            if (!DocumentKind.skipChecks) {
                // Counters on the selected member contribute their peer.
                if (descriptor == target) {
                    // The match above compares by reference (==), so only the very same Descriptor
                    // object as the row's item qualifies, not an equal copy.
                    descriptor = counter.getFrom().getDescriptor();
                    model.addMember(descriptor, counter.getValue());
                }
            } else {
                model.addMember(descriptor, counter.getValue());
            }

            ++index;
        }

        // finish runs once, after all counters have been added and before the model is returned.
        model.finish();
        return model;
    }

    /**
     * Uses the same position-modulo-5 XOR scheme with its own five masks. For example, index 4
     * falls to the default branch with mask 35.
     */
    private static String decodeString(final String stringIn) {
        char[] charArray = stringIn.toCharArray();
        final char[] tempCharList = charArray;
        final int keyLow = charArray.length;
        int keyMid = 0;

        while(keyMid < keyLow) {
            final int keyHigh = keyMid;
            final char keyTheme = charArray[keyHigh];
            char use;
            final int slot = keyMid % 5;
            switch(slot) {
                case 0:
                    final byte mask0 = 90;
                    use = (char)(keyTheme ^ mask0);
                    break;
                case 1:
                    final byte mask1 = 73;
                    use = (char)(keyTheme ^ mask1);
                    break;
                case 2:
                    final byte mask2 = 113;
                    use = (char)(keyTheme ^ mask2);
                    break;
                case 3:
                    final byte mask3 = 118;
                    use = (char)(keyTheme ^ mask3);
                    break;
                default:
                    final byte mask4 = 35;
                    use = (char)(keyTheme ^ mask4);
            }

            tempCharList[keyHigh] = use;
            ++keyMid;
        }

        return new String(charArray);
    }

}
