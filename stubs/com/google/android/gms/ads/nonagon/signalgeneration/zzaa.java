// Stand-in for the Google Mobile Ads SDK's signal ping: with no ad server the ping and its parameters are logged.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.Arrays;

public class zzaa {
    public static void zze(Context context, Object requester, String action, Pair... params) {
        Log.d("Ads", action + " " + Arrays.toString(params));
    }
}
