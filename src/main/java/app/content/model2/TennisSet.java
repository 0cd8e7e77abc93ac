/*
 * Tennis sets one to five, exposed through CodedEnum. Each code equals the ordinal plus one, so
 * SET_3 has ordinal 2 and code 3.
 */
package app.content.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TennisSet implements CodedEnum {
    SET_1(1),
    SET_2(2),
    SET_3(3),
    SET_4(4),
    SET_5(5);

    private static final EnumEntries<TennisSet> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    TennisSet(int code) {
        this.code = code;
    }

    public static EnumEntries<TennisSet> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getCode() {
        return code;
    }
}
