// Stand-in for the APS ad SDK's metrics event: its adapter event and correlation id.
package metrics;

public class MetricsEvent {
    public AdapterEventRecord adapterEvent;
    public String correlationId;
}
