/*
 * Lists three connectivity states, Wi-Fi, cellular or none, with a Kotlin EnumEntries list built
 * once from values() in declaration order.
 */
package app.network2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {
    WIFI,
    CELLULAR,
    NONE;

    private static final EnumEntries<NetworkType> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<NetworkType> getEntries() {
        return $ENTRIES;
    }
}
