/*
 * User tiers with no data attached. getEntries returns a list built once from values() in
 * declaration order.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserTier {
    UNLOGGED,
    REGISTERED,
    SUBSCRIBED_BASIC,
    SUBSCRIBED_PREMIUM;

    private static final EnumEntries<UserTier> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserTier> getEntries() {
        return $ENTRIES;
    }
}
