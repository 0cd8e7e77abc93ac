// Stand-in for the Google Mobile Ads SDK's signal generator: its context, whether its SDK core web view came up (C) and how often it was tried (D).
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class zzau {
    public final Context l;
    public final AtomicBoolean C = new AtomicBoolean();
    public final AtomicInteger D = new AtomicInteger();

    public zzau(Context context) {
        this.l = context;
    }

    /** Initializes the SDK core web view for signal collection; there is no SDK core here. */
    public void y1() {
    }
}
