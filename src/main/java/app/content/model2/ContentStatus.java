/*
 * Content status values with no data attached. Companion exposes the shared
 * ContentRestrictionParser instance as a static field on this enum.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentStatus {
    EXCLUDED,
    INCLUDED,
    PREMIUM,
    FREEMIUM,
    FREEMIUM_T2,
    UNKNOWN;

    private static final EnumEntries<ContentStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * This field is set once when the enum class initializes.
     */
    public static final ContentRestrictionParser Companion = ContentRestrictionParser.INSTANCE;

    public static EnumEntries<ContentStatus> getEntries() {
        return $ENTRIES;
    }
}
