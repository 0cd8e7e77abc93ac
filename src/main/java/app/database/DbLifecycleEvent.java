/*
 * Names five points in a database's lifecycle, from configure to open, and caches them as a Kotlin
 * EnumEntries list built from values() in declaration order.
 */
package app.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DbLifecycleEvent {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN;

    private static final EnumEntries<DbLifecycleEvent> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<DbLifecycleEvent> getEntries() {
        return $ENTRIES;
    }
}
