/*
 * Sports, each paired with a lowercase normalized name returned by getNormalizedName. getEntries
 * returns a list built once from values() in declaration order. Compare with getNormalizedName,
 * not name().
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Sport {
    SOCCER("futbol"),
    BASKET("baloncesto"),
    TENNIS("tenis"),
    UNKNOWN("");

    private static final EnumEntries<Sport> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String normalizedName;

    Sport(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public static EnumEntries<Sport> getEntries() {
        return $ENTRIES;
    }

    public String getNormalizedName() {
        return normalizedName;
    }
}
