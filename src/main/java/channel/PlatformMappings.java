/*
 * Builds a table indexed by PlatformLike ordinal: ANDROID maps to 1, AMAZON to 2, and every other
 * ordinal stays 0.
 */
package channel;

import app.platform.PlatformLike;

public abstract class PlatformMappings {

    // Maps platform ordinals to switch case numbers.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[PlatformLike.values().length];
        // Each assignment catches NoSuchFieldError, so the table still builds if that constant is
        // absent at runtime.
        try {
            mapping[PlatformLike.ANDROID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PlatformLike.AMAZON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
