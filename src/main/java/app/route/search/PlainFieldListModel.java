/*
 * Lists every member of a ClassInfo as a WeightedRef weighted by its own time and sorts them with
 * DescendingNodeComparator. The superclass receives 4 when the class reports flag 4, otherwise 0.
 */
package app.route.search;

import app.index.DataSource2;
import app.index.DescendingNodeComparator;
import app.index.WeightedRef;
import app.parse.ClassInfo;
import app.parse.Member;

public class PlainFieldListModel extends DataSource2 {

    private final SynchronizedOwnerRule owner;

    public PlainFieldListModel(final SynchronizedOwnerRule owner, final ClassInfo classInfo) {
        super(classInfo.hasFlag(4) ? 4 : 0);
        this.owner = owner;
        final Member[] members = classInfo.getMembers();
        this.entries = new WeightedRef[members.length];
        int index = 0;

        do {
            // No member is filtered out, so count always equals the number of members.
            if (index >= this.entries.length) {
                this.count = this.entries.length;
                final DescendingNodeComparator comparator = new DescendingNodeComparator();
                comparator.sort(this.entries, this.count);
                return;
            }

            final Member member = members[index];
            this.entries[index] = new WeightedRef(member.getDescriptor(), member.getOwnTime());
            ++index;
        } while (!DocumentKind.skipChecks);

    }

}
