/*
 * Three screen types, DETAIL, HOME and OTHER; getEntries returns one list built from values() when
 * the class loads.
 */
package analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenType {
    DETAIL,
    HOME,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ScreenType> getEntries() {
        return $ENTRIES;
    }
}
