// Stand-in for the Google Mobile Ads SDK's MobileAds (play-services-ads-api, not served): the global request configuration.
package com.google.android.gms.ads;

public final class MobileAds {
    private static final RequestConfiguration configuration = new RequestConfiguration();

    private MobileAds() {
    }

    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
