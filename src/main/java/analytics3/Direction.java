/*
 * Four direction constants in the order LEFT, RIGHT, UP, DOWN; getEntries returns one list built
 * from values() when the class loads.
 */
package analytics3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Direction> getEntries() {
        return $ENTRIES;
    }
}
