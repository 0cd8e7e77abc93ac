/*
 * Four log levels declared as DEBUG, INFO, WARN, ERROR, so their ordinals run 0 to 3 in that
 * order. getEntries returns them cached once.
 */
package logging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LogLevel> getEntries() {
        return $ENTRIES;
    }
}
