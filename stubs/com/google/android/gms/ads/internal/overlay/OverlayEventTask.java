// Stand-in for the Google Mobile Ads SDK's task that reports an overlay event (name and parameters) for an overlay; with no ad web view it is logged.
package com.google.android.gms.ads.internal.overlay;

import android.util.Log;

import java.util.Map;

public class OverlayEventTask implements Runnable {
    public final zzz overlay;
    public final String event;
    public final Map params;

    public OverlayEventTask(zzz overlay, String event, Map params, boolean unused, int kind) {
        this.overlay = overlay;
        this.event = event;
        this.params = params;
    }

    @Override
    public void run() {
        Log.d("Ads", "Overlay event " + event + " " + params);
    }
}
