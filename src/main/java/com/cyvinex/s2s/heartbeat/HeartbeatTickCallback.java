/*
 * Adapts a Heartbeat to IHeartbeatCallback so a posted task can drive it; kind picks the static
 * entry point.
 */
package com.cyvinex.s2s.heartbeat;

public final class HeartbeatTickCallback
        implements IHeartbeatCallback {
    public final int kind;
    public final Heartbeat target;

    public HeartbeatTickCallback(final Heartbeat target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion() {
        // Kind 0 goes to runIntervalTick; any other value goes to runTimeoutTick.
        switch (kind) {
            case 0:
                Heartbeat.runIntervalTick(target);
                break;
            default:
                Heartbeat.runTimeoutTick(target);
                break;
        }

    }
}
