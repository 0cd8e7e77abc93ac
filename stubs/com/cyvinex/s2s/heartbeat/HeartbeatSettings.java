// Stand-in for the GfK s2s SDK's com.cyvinex.s2s.heartbeat.HeartbeatSettings (not served): the heartbeat configuration Heartbeat reads.
package com.cyvinex.s2s.heartbeat;

public class HeartbeatSettings {
    /** Whether heartbeats are sent at all. */
    public boolean enabled;
    /** The delays (ms) of the one-shot timeouts; the largest is also the repeating interval. */
    public Long[] interval = new Long[0];
    /** The most heartbeats sent; 0 means no limit. */
    public int maximum;

    public HeartbeatSettings(boolean enabled, Long[] interval, int maximum) {
        this.enabled = enabled;
        this.interval = interval;
        this.maximum = maximum;
    }
}
