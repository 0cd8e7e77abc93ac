// Stand-in for the Google Mobile Ads SDK's internal MobileAds client (play-services-ads-lite's zzex, not served); held, never called.
package com.google.android.gms.ads.internal.client;

public final class zzex {
}
