/*
 * Names three media analytics events, suffixed 25, 50 and 75, and exposes them through a Kotlin
 * EnumEntries list cached when the enum loads.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsMediaEvent {
    ANALYTICS_MEDIA_25,
    ANALYTICS_MEDIA_50,
    ANALYTICS_MEDIA_75;

    public static EnumEntries<AnalyticsMediaEvent> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
