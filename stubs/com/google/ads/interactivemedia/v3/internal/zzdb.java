// Stand-in for the IMA SDK's logger.
package com.google.ads.interactivemedia.v3.internal;

import android.util.Log;

public class zzdb {
    public static void zza(String message, Throwable error) {
        Log.e("IMASDK", message, error);
    }
}
