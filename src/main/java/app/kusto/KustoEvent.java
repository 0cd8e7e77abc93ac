package app.kusto;

/**
 * A telemetry event for the ad kit's Kusto reporting: the failure it reports and when it was made.
 */
public final class KustoEvent {
    public final Throwable exception;
    public final long timestamp;

    public KustoEvent(Throwable exception) {
        this.exception = exception;
        this.timestamp = System.currentTimeMillis();
    }
}
