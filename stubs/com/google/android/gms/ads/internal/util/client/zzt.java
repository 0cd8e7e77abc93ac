// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.internal.util.client.zzt (play-services-ads-lite internals, not served): the outcome of a url ping.
package com.google.android.gms.ads.internal.util.client;

public enum zzt {
    SUCCESS,
    FAILURE
}
