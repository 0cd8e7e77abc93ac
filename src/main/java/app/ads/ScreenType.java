/*
 * Lists three screen kinds, exposed as a Kotlin EnumEntries list built once from values() when the
 * enum loads.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenType {
    EXPRESS,
    DETAIL,
    HOME;

    public static EnumEntries<ScreenType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
