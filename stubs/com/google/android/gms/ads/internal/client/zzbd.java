// Stand-in for the Google Mobile Ads SDK's flag reader (in play-services-ads-api, not served): with no server flags, a flag reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbji;

public class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object zzd(zzbji flag) {
        return flag.defaultValue;
    }
}
