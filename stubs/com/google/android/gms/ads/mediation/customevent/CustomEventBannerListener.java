// Stand-in for the Google Mobile Ads SDK's custom event banner listener.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
    void onAdFailedToLoad(AdError error);
}
