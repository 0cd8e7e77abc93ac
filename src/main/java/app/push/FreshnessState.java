/*
 * Three freshness levels; getEntries returns a list of them that is built once from values() when
 * the class loads.
 */
package app.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FreshnessState {
    UP_TO_DATE,
    STALE,
    OUT_OF_DATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FreshnessState> getEntries() {
        return $ENTRIES;
    }
}
