// Stand-in for the GfK s2s SDK's com.cyvinex.s2s.heartbeat.IHeartbeatCallback (not served): what a heartbeat timer calls.
package com.cyvinex.s2s.heartbeat;

public interface IHeartbeatCallback {
    void onCompletion();
}
