/*
 * Lists the access levels content can require, with no data attached. getEntries returns a list
 * built once from values() in declaration order.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccessLevel {
    UNDEFINED,
    CAN_READ,
    NEEDS_LOGIN,
    NEEDS_SUBS_T1,
    NEEDS_SUBS_T2;

    private static final EnumEntries<AccessLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AccessLevel> getEntries() {
        return $ENTRIES;
    }
}
