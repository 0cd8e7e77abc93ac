/*
 * Builds two ordinal-to-case tables for switches over two enums. Table 0 numbers
 * ANALYTICS_MEDIA_25, ANALYTICS_MEDIA_50 and ANALYTICS_MEDIA_75 as 1, 2 and 3. Table 1 numbers
 * VIDEO and AUDIO as 1 and 2. Ordinals not listed keep the array's initial 0.
 */
package analytics.tracking;

import app.ads.AnalyticsMediaEvent;

import analytics3.MediaKind;

public abstract class PlayerEnumMappings {

    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    // Entries missing from the enum at runtime are skipped.
    static {
        // Sizing by values().length gives one slot per constant present at runtime, so indexing by
        // any ordinal of that enum stays in range.
        int[] iArr = new int[AnalyticsMediaEvent.values().length];
        try {
            iArr[AnalyticsMediaEvent.ANALYTICS_MEDIA_25.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AnalyticsMediaEvent.ANALYTICS_MEDIA_50.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AnalyticsMediaEvent.ANALYTICS_MEDIA_75.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Table 0 covers AnalyticsMediaEvent. Table 1 below covers MediaKind.
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[MediaKind.values().length];
        try {
            iArr2[MediaKind.VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[MediaKind.AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
