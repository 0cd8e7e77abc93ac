// Stand-in for the Google Mobile Ads SDK's AdapterStatus (play-services-ads-api, not served): one adapter's initialization state.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State { NOT_READY, READY }

    State getInitializationState();

    String getDescription();

    int getLatency();
}
