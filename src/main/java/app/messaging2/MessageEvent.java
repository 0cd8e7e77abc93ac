/*
 * Immutable record of one messaging event. Every field is final and set once by the single
 * constructor, whose thirteen arguments go positionally in declared order, timestamp first and
 * extra last. The enum fields hold MessageType, PlatformType and EventType values.
 */
package app.messaging2;

public final class MessageEvent {
    public static final int VERSION = 0;
    public final long timestamp;
    public final String messageId;
    public final String campaignId;
    public final MessageType messageType;
    public final PlatformType platformType;
    public final String title;
    public final String body;
    public final int sequence;
    public final int retryCount;
    public final String url;
    public final EventType eventType;
    public final String topic;
    public final String extra;

    public MessageEvent(long timestamp, String messageId, String campaignId, MessageType messageType, PlatformType platformType, String title, String body, int sequence, int retryCount, String url, EventType eventType, String topic, String extra) {
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.campaignId = campaignId;
        this.messageType = messageType;
        this.platformType = platformType;
        this.title = title;
        this.body = body;
        this.sequence = sequence;
        this.retryCount = retryCount;
        this.url = url;
        this.eventType = eventType;
        this.topic = topic;
        this.extra = extra;
    }
}
