package app.route.search;

import app.index.DataSource2;
import app.index.DescendingNodeComparator;
import app.index.WeightedRef;
import app.parse.ClassInfo;
import app.parse.Member;

public class FieldListModel extends DataSource2 {

    private final NativeOwnerRule owner;

    public FieldListModel(final NativeOwnerRule owner, final ClassInfo classInfo) {
        super(0);
        this.owner = owner;
        final Member[] members = classInfo.getMembers();
        this.entries = new WeightedRef[members.length];
        int found = 0;
        int index = 0;

        do {
            if (index >= this.entries.length) {
                this.count = found;
                final DescendingNodeComparator comparator = new DescendingNodeComparator();
                comparator.sort(this.entries, this.count);
                return;
            }

            final Member member = members[index];
            final String name = member.getDescriptor().getName();
            // Members whose name starts with either prefix are left out.
            if (!name.startsWith(decodeString("\u0041")) && !name.startsWith(decodeString("\u001c\u0007\u0079\u0078\u003d\u000e\u0040"))) {
                this.entries[found++] = new WeightedRef(member.getDescriptor(), member.getExtendedUsed());
            }

            ++index;
        } while (!DocumentKind.skipChecks);

    }

    private static String decodeString(final String stringIn) {
        final char[] charArray = stringIn.toCharArray();
        final int length = charArray.length;

        for (int index = 0; index < length; index++) {
            final char current = charArray[index];
            final int mask;
            switch (index % 5) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 100;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 29;
                    break;
                default:
                    mask = 78;
                    break;
            }

            charArray[index] = (char) (current ^ mask);
        }
        return new String(charArray);
    }

}
