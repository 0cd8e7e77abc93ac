/*
 * Maps each RepeatMode ordinal to a case number, OnIterationFinish to 1 and Immediately to 2, so a
 * switch can branch on a fixed table.
 */
package app.animation2;

public abstract class ModeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[RepeatMode.values().length];
        // A constant missing at runtime is skipped and its slot stays 0.
        try {
            mapping[RepeatMode.OnIterationFinish.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[RepeatMode.Immediately.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
