/*
 * Maps RepeatMode ordinals to case numbers with only OnIterationFinish set to 1; Immediately keeps
 * the default 0.
 */
package app.animation2;

public abstract class OnIterationMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[RepeatMode.values().length];
        try {
            mapping[RepeatMode.OnIterationFinish.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
