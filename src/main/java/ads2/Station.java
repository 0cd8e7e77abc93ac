/*
 * Lists five stations; getEntries returns one entries list built once from values() and reused.
 */
package ads2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Station {
    AS,
    PAIS,
    SER,
    LOS40,
    CARACOL_CO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Station> getEntries() {
        return $ENTRIES;
    }
}
