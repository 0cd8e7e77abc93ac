/*
 * Lists seven screen transition styles and exposes them as a Kotlin EnumEntries list, built once
 * from values() in declaration order.
 */
package app.animation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransitionType {
    LeftRight,
    RightLeft,
    DownTop,
    TopDown,
    Fade,
    ModalIn,
    ModalOut;

    private static final EnumEntries<TransitionType> $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<TransitionType> getEntries() {
        return $ENTRIES;
    }
}
