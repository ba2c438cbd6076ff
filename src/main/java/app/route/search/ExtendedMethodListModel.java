package app.route.search;

import app.cache.entries.Session;
import app.index.DataSource2;
import app.index.DescendingNodeComparator;
import app.index.FileItem;
import app.index.WeightedRef;
import app.parse.Counter;
import app.parse.Descriptor;
import app.parse.Member;

public class ExtendedMethodListModel extends DataSource2 {

    private final FinalRule owner;
    private Session classInfo;

    public ExtendedMethodListModel(final FinalRule owner, final Session classInfo) {
        super((!classInfo.getAttributes().hasFlag(2) ? 1 : 0) | (classInfo.getAttributes().hasFlag(4) ? 4 : 0));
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
            this.entries[index] = new WeightedRef(member.getDescriptor(), member.getTime());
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
        final FileItem model = new FileItem(decodeString("\u0033\\\u001b\u0069\n\u0002\u004e\u0057\u006a\u0009\u0050") + target.getDisplayName(), decodeString("\u0024\u0054\u001a\u0060"), false, this.classInfo.getSource().isEnabled());
        for (final Counter counter : countersCopy) {
            Descriptor descriptor = counter.getMember().getDescriptor();

            if (!DocumentKind.skipChecks) {
                // Counters on the selected member contribute their peer.
                if (descriptor == target) {
                    descriptor = counter.getFrom().getDescriptor();
                    model.addMember(descriptor, counter.getElapsed());
                }
            } else {
                model.addMember(descriptor, counter.getElapsed());
            }
        }

        model.finish();
        return model;
    }

    private static String decodeString(final String stringIn) {
        final char[] charArray = stringIn.toCharArray();
        final char[] tempCharList = charArray;
        final int strLen = charArray.length;
        int index = 0;

        while(index < strLen) {
            final int position = index;
            final char current = charArray[position];
            final int i = index % 5;
            char decoded;
            switch(i) {
                case 0:
                    final byte mask0 = 112;
                    decoded = (char)(current ^ mask0);
                    break;
                case 1:
                    final byte mask1 = 61;
                    decoded = (char)(current ^ mask1);
                    break;
                case 2:
                    final byte mask2 = 119;
                    decoded = (char)(current ^ mask2);
                    break;
                case 3:
                    final byte mask3 = 5;
                    decoded = (char)(current ^ mask3);
                    break;
                default:
                    final byte mask4 = 111;
                    decoded = (char)(current ^ mask4);
            }

            char decodedChar = decoded;
            tempCharList[position] = decodedChar;
            ++index;
        }

        return new String(charArray);
    }

}
