// Stand-in for the Google Mobile Ads SDK's flag table (in play-services-ads-api, not served; only the flags the app's code reads).
package com.google.android.gms.internal.ads;

public class zzbjr {
    public static final zzbji zzlw = new zzbji(Boolean.FALSE);
    public static final zzbji zzlx = new zzbji(Integer.valueOf(3));
    public static final zzbji zznr = new zzbji(Boolean.FALSE);
}
