/*
 * Maps ScreenType ordinals to case numbers for a switch: DETAIL becomes 1, HOME becomes 2, and
 * every other ordinal keeps the array's initial 0.
 */
package analytics.tracking;

import analytics3.ScreenType;

public abstract class DetailHomeEnumMappings {

    public static final int[] $EnumSwitchMapping$0;

    // Entries missing from the enum at runtime are skipped.
    static {
        int[] iArr = new int[ScreenType.values().length];
        try {
            iArr[ScreenType.DETAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[ScreenType.HOME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
