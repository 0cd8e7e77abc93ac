/*
 * Enum of two media kinds, each carrying a fixed string returned by getValue; getEntries exposes
 * the constants as a Kotlin EnumEntries list built once.
 */
package app.dispatch5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaKind {
    PEP("PEP"),
    ARC("composer");

    private static final EnumEntries<MediaKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MediaKind> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }

    private final String value;

    MediaKind(String value) {
        this.value = value;
    }

}
