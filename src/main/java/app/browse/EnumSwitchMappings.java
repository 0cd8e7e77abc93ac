/*
 * Lookup tables indexed by ordinal that turn AdPlacement and MediaProvider constants into case
 * numbers from 1 to 4 for switch statements. Slots for constants not listed stay 0. For example,
 * $EnumSwitchMapping$1[MediaProvider.YOUTUBE.ordinal()] is 3.
 */
package app.browse;

import data.business.MediaProvider;

import app.ads3.AdPlacement;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[AdPlacement.values().length];
        // Each store sits in its own try block. If a constant is missing at run time,
        // NoSuchFieldError skips that slot alone and the rest of the table is still filled.
        try {
            iArr[AdPlacement.YOUTUBE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AdPlacement.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AdPlacement.REEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[AdPlacement.DAILYMOTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[MediaProvider.values().length];
        try {
            iArr2[MediaProvider.DAILYMOTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[MediaProvider.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[MediaProvider.YOUTUBE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[MediaProvider.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = iArr2;
    }
}
