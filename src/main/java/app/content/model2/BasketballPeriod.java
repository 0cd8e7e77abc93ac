/*
 * Basketball periods, each carrying the numeric code that CodedEnum exposes through getCode. The
 * codes do not follow declaration order: quarters use 1, 3, 4 and 5, BREAK uses 2, and extensions
 * use 10 to 14.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BasketballPeriod implements CodedEnum {
    QUARTER_1(1),
    /**
     * Here ordinal 1 has code 3, so any lookup by number must compare getCode and not the ordinal.
     */
    QUARTER_2(3),
    QUARTER_3(4),
    QUARTER_4(5),

    BREAK(2),

    EXTENSION_1(10),
    EXTENSION_2(11),
    EXTENSION_3(12),
    EXTENSION_4(13),
    EXTENSION_5(14);

    private static final EnumEntries<BasketballPeriod> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    BasketballPeriod(int code) {
        this.code = code;
    }

    public static EnumEntries<BasketballPeriod> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getCode() {
        return code;
    }
}
