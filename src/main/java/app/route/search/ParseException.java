package app.route.search;

import app.cache.entries.Session;
import app.index.DataSource;
import app.index.WeightedItem;
import app.parse.ClassRef;
import app.parse.Member;

/**
 * The own sizes of the members (the NativeOwnerRule list), summed per class
 */
public class ParseException extends DataSource {

    public ParseException(final NativeMemberRule owner, final Session classInfo) {
        super(0);
        final Member[] members = classInfo.getAttributes().getMembers();
        final WeightedItem[] sums = new WeightedItem[classInfo.getSource().getRecords().length];
        for (int i = 0; i < members.length; i++) {
            final ClassRef cls = (ClassRef) members[i].getDescriptor().getEntry();
            if (cls == null)
                continue;
            if (sums[cls.index] == null)
                sums[cls.index] = new WeightedItem(cls, 0L);
            sums[cls.index].weight += members[i].getWeightB();
        }
        compact(sums);
    }
}
