/*
 * Pairs each session event constant with a lowercase string returned by getEvent. getEntries
 * exposes a list built once from values() in declaration order.
 */
package app.business2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionEvent {
    START("start"),
    CHECK("check"),
    KEEP("keep"),
    STOP("stop");

    /**
     * This list is built once when the class loads and is shared by every caller.
     */
    private static final EnumEntries<SessionEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String event;

    SessionEvent(String event) {
        this.event = event;
    }

    public static EnumEntries<SessionEvent> getEntries() {
        return $ENTRIES;
    }

    public String getEvent() {
        return event;
    }
}
