// Stand-in for the APS ad SDK's adapter event in a metrics event: its type and time.
package metrics;

public class AdapterEventRecord {
    public AdapterEventType eventType;
    public long timestamp;
}
