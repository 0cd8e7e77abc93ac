/*
 * Holds a timestamp, an active flag and a name, which the constructor fills from its packageName
 * argument.
 */
package app.measurement;

public final class EventRecord {
    public final long timestamp;
    public final boolean active;
    public final String name;

    public EventRecord(long timestamp, String packageName, boolean active) {
        this.name = packageName;
        this.active = active;
        this.timestamp = timestamp;
    }
}
