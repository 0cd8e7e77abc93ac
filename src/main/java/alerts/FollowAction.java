/*
 * Enumerates the five follow choices: following an author or a tag, unfollowing either one, or
 * NONE.
 */
package alerts;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowAction {
    AUTHOR,
    TAG,
    NONE,
    UNFOLLOW_AUTHOR,
    UNFOLLOW_TAG;

    /**
     * Built once from values(), so getEntries returns the same list on every call, in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FollowAction> getEntries() {
        return $ENTRIES;
    }
}
