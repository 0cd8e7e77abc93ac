/*
 * Two update targets, app and contact; getEntries returns the list cached when the class loads.
 */
package app.push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdateTarget {
    APP,
    CONTACT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UpdateTarget> getEntries() {
        return $ENTRIES;
    }
}
