/*
 * Lists the three search screen phases and exposes them through an EnumEntries list built once
 * from values().
 */
package app.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchState {
    SEARCH,
    LOADING,
    RESULTS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SearchState> getEntries() {
        return $ENTRIES;
    }
}
