/*
 * Two media kinds, each carrying a lowercase label that getValue returns, so VIDEO gives "video"
 * and AUDIO gives "audio"; getEntries returns one list built from values() at class load.
 */
package analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaKind {
    VIDEO("video"),
    AUDIO("audio");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    MediaKind(String value) {
        this.value = value;
    }

    public static EnumEntries<MediaKind> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
