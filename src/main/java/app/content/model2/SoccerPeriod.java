/*
 * Soccer periods, each carrying a numeric code exposed through CodedEnum. HALF_2 has code 3 and
 * BREAK has code 2, so declaration order differs from code order, and lookups must use getCode
 * rather than the ordinal.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SoccerPeriod implements CodedEnum {
    HALF_1(1),
    HALF_2(3),
    BREAK(2),
    EXTENSION_1(4),
    EXTENSION_2(5),
    PENALTIES(6);

    private static final EnumEntries<SoccerPeriod> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    SoccerPeriod(int code) {
        this.code = code;
    }

    public static EnumEntries<SoccerPeriod> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getCode() {
        return code;
    }
}
