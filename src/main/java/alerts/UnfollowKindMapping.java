/*
 * Maps the same two FollowAction constants as FollowKindMapping but swaps their numbers:
 * UNFOLLOW_AUTHOR is 1, AUTHOR is 2 and every other constant is 0.
 */
package alerts;

public abstract class UnfollowKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[FollowAction.values().length];
        try {
            is[FollowAction.UNFOLLOW_AUTHOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FollowAction.AUTHOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
