// Stand-in for the APS ad SDK's adapter event type in its metrics.
package metrics;

public enum AdapterEventType {
}
