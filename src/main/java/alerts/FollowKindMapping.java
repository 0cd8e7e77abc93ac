/*
 * Maps FollowAction ordinals to switch case numbers, AUTHOR to 1 and UNFOLLOW_AUTHOR to 2, while
 * the tag actions and NONE stay 0.
 */
package alerts;

public abstract class FollowKindMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[FollowAction.values().length];
        // Each entry sits in its own try, so a constant missing at run time skips only that slot
        // and class loading does not fail.
        try {
            is[FollowAction.AUTHOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FollowAction.UNFOLLOW_AUTHOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
