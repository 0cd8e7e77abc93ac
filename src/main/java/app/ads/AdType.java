/*
 * Lists three ad kinds and serves them as a Kotlin EnumEntries list built once from values().
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdType {
    STICKY,
    INTER,
    MPU;

    public static EnumEntries<AdType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
