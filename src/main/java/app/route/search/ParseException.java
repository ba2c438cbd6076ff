package app.route.search;

import app.cache.entries.Session;

/**
 * The own sizes of the members (the NativeOwnerRule list), summed per class
 */
public class ParseException extends PendingRecord {

    public ParseException(final NativeMemberRule owner, final Session classInfo) {
        super(classInfo, 0, true);
    }
}
