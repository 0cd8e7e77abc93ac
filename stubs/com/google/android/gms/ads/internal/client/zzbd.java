// Stand-in for the Google Mobile Ads SDK's flag reader: with no server flags, a flag reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbel;

public class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object zzd(zzbel flag) {
        return flag.defaultValue;
    }
}
