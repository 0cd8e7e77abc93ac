/*
 * Two repeat modes; $ENTRIES wraps the values array once at class load and getEntries returns that
 * same cached list.
 */
package app.animation2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RepeatMode {
    Immediately,
    OnIterationFinish;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private RepeatMode() {
    }

    public static EnumEntries<RepeatMode> getEntries() {
        return $ENTRIES;
    }
}
