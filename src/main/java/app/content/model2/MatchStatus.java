/*
 * Match states, each carrying a numeric code exposed through CodedEnum. The codes are 0, 7, 8, 9,
 * 100 and 200, so no constant matches codes 1 to 6 or the other gaps.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MatchStatus implements CodedEnum {
    UNSTARTED(0),
    FINISHED(7),
    SUSPENDED(8),
    POSTPONED(9),
    CANCELLED(100),
    UNKNOWN(200);

    private static final EnumEntries<MatchStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    MatchStatus(int code) {
        this.code = code;
    }

    public static EnumEntries<MatchStatus> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getCode() {
        return code;
    }
}
