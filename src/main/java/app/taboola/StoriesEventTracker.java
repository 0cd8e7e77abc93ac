/*
 * Holds three public flags that start false, and sends a stories closed event through the Taboola
 * web view bridge held in a new f0_2 created with each tracker.
 */
package app.taboola;

import com.taboola.android.tblweb.TBLWebViewManager;

import k8.f0_2;

import app.proto.i0_2;

import org.json.JSONObject;

public final class StoriesEventTracker {
    public final f0_2 bridge = new f0_2();
    public boolean isDismissed = false;
    public boolean isLoaded = false;
    public boolean isReady = false;

    public StoriesEventTracker() {
    }

    /**
     * Builds {"event":"closed"} and emits it under the storiesEvent name only when the bridge
     * holds a web view manager; with none, nothing is sent. Any Throwable inside the try,
     * including one from JSONObject.put, is caught and its message passed to i0_2.x, so it does
     * not reach the caller.
     */
    public final void sendClosedEvent() {
        f0_2 bridge = this.bridge;
        bridge.getClass();
        JSONObject event = new JSONObject();
        try {
            event.put("event", "closed");
            TBLWebViewManager webViewManager = (TBLWebViewManager) bridge.c;
            if (webViewManager != null) {
                webViewManager.emitTaboolaBridgeEvent("storiesEvent", event.toString());
                i0_2.v("f0", "storiesCloseEvent was sent");
            }
        } catch (Throwable e) {
            i0_2.x("f0", "storiesCloseEvent : " + e.getLocalizedMessage());
        }
    }
}
