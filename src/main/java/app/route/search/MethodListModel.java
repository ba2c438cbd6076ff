package app.route.search;

import app.cache.entries.Session;
import app.index.DataSource2;
import app.index.DescendingNodeComparator;
import app.index.FileItem;
import app.index.WeightedRef;
import app.parse.Counter;
import app.parse.Descriptor;
import app.parse.Member;

public class MethodListModel extends DataSource2 {

    private final VarargsRule owner;
    private Session classInfo;

    public MethodListModel(final VarargsRule owner, final Session classInfo) {
        super(!classInfo.getAttributes().hasFlag(2) ? 1 : 0);
        this.owner = owner;
        this.classInfo = classInfo;
        final Member[] members = this.classInfo.getAttributes().getMembers();
        this.entries = new WeightedRef[members.length];
        int index = 0;

        do {
            if (index >= this.entries.length) {
                this.count = this.entries.length;
                final DescendingNodeComparator comparator = new DescendingNodeComparator();
                comparator.sort(this.entries, this.count);
                return;
            }

            final Member member = members[index];
            this.entries[index] = new WeightedRef(member.getDescriptor(), member.getExtendedTotal());
            ++index;
        } while (!DocumentKind.skipChecks);

    }

    public boolean hasDetails() {
        return true;
    }

    public String getDetailsHint() {
        return DETAILS_HINT;
    }

    public FileItem buildDetails(final int row) {
        final Counter[] countersCopy = this.classInfo.getAttributes().getCounters();
        final Descriptor target = this.entries[row].item;
        final FileItem model = new FileItem(decodeString("\u001f\u005b\u0048\u0054\u0049\u002e\u0049\u0004\u0057\u004a\u007c") + target.getDisplayName(), decodeString("\u000f\u0053\u005e\u005d"), false, this.classInfo.getSource().isEnabled());
        final int length = countersCopy.length;
        int index = 0;

        while (true) {
            if (index >= length) {
                model.finish();
                return model;
            }

            final Counter counter = countersCopy[index];
            Descriptor descriptor = counter.getMember().getDescriptor();
            if (!DocumentKind.skipChecks) {
                // Counters on the selected member contribute their peer.
                if (descriptor == target) {
                    descriptor = counter.getFrom().getDescriptor();
                    model.addMember(descriptor, counter.getTotal());
                }
            } else {
                model.addMember(descriptor, counter.getTotal());
            }

            ++index;
        }
    }

    private static String decodeString(final String stringIn) {
        char[] charIn = stringIn.toCharArray();
        final char[] tempCharList = charIn;
        final int length = charIn.length;
        int counter = 0;

        while (true) {
            if (counter < length) {
                final int position = counter;
                final char current = charIn[counter];
                char keyCode;
                switch (counter % 5) {
                    case 0:
                        final byte mask0 = 92;
                        keyCode = (char) (current ^ mask0);
                        break;
                    case 1:
                        final byte mask1 = 58;
                        keyCode = (char) (current ^ mask1);
                        break;
                    case 2:
                        final byte mask2 = 36;
                        keyCode = (char) (current ^ mask2);
                        break;
                    case 3:
                        final byte mask3 = 56;
                        keyCode = (char) (current ^ mask3);
                        break;
                    default:
                        final byte mask4 = 44;
                        keyCode = (char) (current ^ mask4);
                }

                tempCharList[position] = keyCode;
                ++counter;
                continue;
            }
            return new String(charIn);
        }

    }


}
