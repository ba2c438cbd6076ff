package app.route.search;

import app.cache.entries.Session;
import app.index.DataSource;
import app.index.WeightedItem;
import app.parse.ClassRef;
import app.parse.Member;

/**
 * The own times of the members (the SynchronizedOwnerRule list), summed per class
 */
public class PendingRecord extends DataSource {

    public PendingRecord(final SynchronizedMemberRule owner, final Session classInfo) {
        this(classInfo, classInfo.getAttributes().hasFlag(4) ? 4 : 0, false);
    }

    // sums the own times, or the own sizes, of the members per class
    PendingRecord(final Session classInfo, final int flags, final boolean sizes) {
        super(flags);
        final Member[] members = classInfo.getAttributes().getMembers();
        final WeightedItem[] sums = new WeightedItem[classInfo.getSource().getRecords().length];
        for (int i = 0; i < members.length; i++) {
            final ClassRef cls = (ClassRef) members[i].getDescriptor().getEntry();
            if (cls == null)
                continue;
            if (sums[cls.index] == null)
                sums[cls.index] = new WeightedItem(cls, 0L);
            sums[cls.index].weight += sizes ? members[i].getExtendedUsed() : members[i].getOwnTime();
        }
        compact(sums);
    }
}
