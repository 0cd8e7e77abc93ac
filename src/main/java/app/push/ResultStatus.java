/*
 * Outcome of a sync, which is none yet, failed or succeeded; getEntries returns the list cached
 * when the class loads.
 */
package app.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResultStatus {
    NONE,
    FAILED,
    SUCCESS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ResultStatus> getEntries() {
        return $ENTRIES;
    }
}
