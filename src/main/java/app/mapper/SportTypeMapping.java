/*
 * Maps Sport ordinals to case numbers, 1 for SOCCER, 2 for BASKET and 3 for TENNIS, for switching
 * on sport. Any other constant reads as zero.
 */
package app.mapper;

import app.content.model2.Sport;

public abstract class SportTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Sport.values().length];
        try {
            // A constant missing at run time raises NoSuchFieldError, which is caught so that only
            // its own slot stays zero.
            mapping[Sport.SOCCER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Sport.BASKET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Sport.TENNIS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
