/*
 * Builds, once at class load, a table indexed by AdEventType ordinal that gives LOADED 1,
 * CONTENT_PAUSE_REQUESTED 2, CONTENT_RESUME_REQUESTED 3, STARTED 4, SKIPPED 5 and
 * ALL_ADS_COMPLETED 6. Every other event type keeps 0, which matches none of these cases.
 */
package ads3;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public abstract class AdEventMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AdEvent.AdEventType.values().length];
        // A separate try per constant means a type missing at runtime raises NoSuchFieldError for
        // that line only, and the rest of the table is still filled.
        try {
            mapping[AdEvent.AdEventType.LOADED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdEvent.AdEventType.CONTENT_RESUME_REQUESTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdEvent.AdEventType.STARTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdEvent.AdEventType.SKIPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdEvent.AdEventType.ALL_ADS_COMPLETED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
