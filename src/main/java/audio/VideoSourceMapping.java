/*
 * Maps AdPlacement ordinals to switch case numbers, giving the three listed placements 1, 2 and 3
 * in the order shown, and any other constant keeps 0.
 */
package audio;

import app.ads3.AdPlacement;

public abstract class VideoSourceMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[AdPlacement.values().length];
        try {
            is[AdPlacement.YOUTUBE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdPlacement.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AdPlacement.DAILYMOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
