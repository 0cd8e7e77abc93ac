// Stand-in for the APS AdMob adapter's load listener (its ApsAdListener for a custom banner, kind 5, or interstitial, kind 6): only the failure is ever reported, handed to AdMob's custom-event listener.
package dispatch;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class AdLoadCallback {
    public final Object adapter;
    public final Object response;
    public final Object listener;
    public final Object metricsBuilder;
    public final Object context;
    public final String serverParameter;
    public final String requestId;
    public final Object eventSink;
    public final String correlationId;
    public final int kind;

    public AdLoadCallback(Object adapter, Object response, Object listener, Object metricsBuilder, Object context,
                          String serverParameter, String requestId, Object eventSink, String correlationId, int kind) {
        this.adapter = adapter;
        this.response = response;
        this.listener = listener;
        this.metricsBuilder = metricsBuilder;
        this.context = context;
        this.serverParameter = serverParameter;
        this.requestId = requestId;
        this.eventSink = eventSink;
        this.correlationId = correlationId;
        this.kind = kind;
    }

    /** No bid: AdMob's listener gets error code 3. */
    public void onFailure() {
        if (kind == 6) {
            ((CustomEventInterstitialListener) listener).onAdFailedToLoad(
                    new AdError(3, "Fail to load custom interstitial ad in loadInterstitialAd", "com.amazon.device.ads"));
        } else {
            ((CustomEventBannerListener) listener).onAdFailedToLoad(
                    new AdError(3, "Fail to load custom banner ad in loadBannerAd", "com.amazon.device.ads"));
        }
    }
}
