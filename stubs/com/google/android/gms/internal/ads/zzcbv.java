// Stand-in for the Google Mobile Ads SDK's executors: zzf runs tasks on one background thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class zzcbv {
    public static final Executor zzf = Executors.newSingleThreadExecutor();
}
