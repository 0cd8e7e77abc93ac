// Stand-in for the Google Mobile Ads SDK's custom event interstitial listener.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdFailedToLoad(AdError error);
}
