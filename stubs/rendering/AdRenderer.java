// Stand-in for the APS AdMob adapter's ad renderer (vendor SDK, not served): with no APS service it shows nothing and tells the listener the ad failed.
package rendering;

import android.content.Context;

import adrequest.AdRequestInfo;
import aps.ApsAdData;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class AdRenderer {
    public void showBanner(ApsAdData data, Context context, CustomEventBannerListener listener,
            String serverParameter, String adLabel, AdRequestInfo requestInfo) {
        if (listener != null) {
            listener.onAdFailedToLoad(new AdError(3, "No APS ad renderer", "com.amazon.device.ads"));
        }
    }

    public void showInterstitial(ApsAdData data, Context context, CustomEventInterstitialListener listener,
            String serverParameter, String adLabel, AdRequestInfo requestInfo) {
        if (listener != null) {
            listener.onAdFailedToLoad(new AdError(3, "No APS ad renderer", "com.amazon.device.ads"));
        }
    }
}
