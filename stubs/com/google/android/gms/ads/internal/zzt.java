// Stand-in for the Google Mobile Ads SDK's service holder: zzh() gives its exception reporter, which logs on the device.
package com.google.android.gms.ads.internal;

import android.util.Log;

public class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzh() {
        return INSTANCE;
    }

    public void zzg(Throwable error, String where) {
        Log.w("Ads", where, error);
    }
}
