// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.internal.util.client.zze (play-services-ads-lite internals, not served): pings a url.
package com.google.android.gms.ads.internal.util.client;

public interface zze {
    zzt zza(String url);
}
