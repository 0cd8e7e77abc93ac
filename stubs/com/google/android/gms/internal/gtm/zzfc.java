// Stand-in for Google Tag Manager's internal logger zzfc (Play services is not served here): zzb logs an error with its argument.
package com.google.android.gms.internal.gtm;

import android.util.Log;

public final class zzfc {
    private zzfc() {
    }

    public static void zzb(String message, Object arg) {
        Log.e("GoogleTagManager", message + ": " + arg);
    }
}
