/*
 * Holds one MessageEvent in a final field set at construction.
 */
package app.messaging2;

public final class EventEnvelope {
    public final MessageEvent event;

    public EventEnvelope(MessageEvent event) {
        this.event = event;
    }
}
