/*
 * Captures one event's name, origin, timestamp, parameter bundle and three flags at construction.
 * The event can then be queued as a Runnable and later handed unchanged to
 * ServiceBridge.dispatchEvent on whichever thread runs it.
 */
package app.measurement;

import android.os.Bundle;

import java.util.Objects;

public final class EventDispatchTask implements Runnable {
    public final Bundle params;
    public final long timestamp;
    public final String eventName;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final String origin;
    public final ServiceBridge owner;

    public EventDispatchTask(ServiceBridge owner, String name, String origin, long timestamp, Bundle params, boolean flag1, boolean flag2, boolean flag3) {
        this.eventName = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        // A null owner fails here, when the task is created, instead of later inside run() on
        // another thread.
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    @Override
    public final void run() {
        String name = this.eventName;
        Bundle params = this.params;
        boolean flag1 = this.flag1;
        boolean flag2 = this.flag2;
        owner.dispatchEvent(name, origin, timestamp, params, flag1, flag2, flag3);
    }
}
