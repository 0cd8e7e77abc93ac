// Stand-in for the Google Mobile Ads SDK's AdLoadCallback (play-services-ads-api, not served): the result of loading a full-screen ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
