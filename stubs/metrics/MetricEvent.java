// Stand-in for the Amazon Publisher Services SDK's metric event (vendor SDK, not served): entry is the one metric it reports.
package metrics;

public class MetricEvent {
    public final Entry entry;

    public MetricEvent(Entry entry) {
        this.entry = entry;
    }

    /** One metric: its key and value, and whether the device and session context go with it. */
    public interface Entry {
        boolean includesContext();

        String key();

        Object value();
    }
}
