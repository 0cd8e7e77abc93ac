// Stand-in for the Ogury core SDK's internal event callback interface com.ogury.core.internal.OguryEventCallback (vendor SDK, not served).
package com.ogury.core.internal;

public interface OguryEventCallback {
    void onNewEvent(String name, String value, long time);
}
