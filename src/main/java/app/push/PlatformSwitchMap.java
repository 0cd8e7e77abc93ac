/*
 * Lookup table from PlatformLike ordinals to case numbers: AMAZON maps to 1, and every other
 * constant stays 0.
 */
package app.push;

import app.platform.PlatformLike;

public abstract class PlatformSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlatformLike.values().length];
        try {
            mapping[PlatformLike.AMAZON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
