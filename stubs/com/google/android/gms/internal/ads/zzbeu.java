// Stand-in for the Google Mobile Ads SDK's flag table (only the flag the app's code reads).
package com.google.android.gms.internal.ads;

public class zzbeu {
    public static final zzbel zzmy = new zzbel(Boolean.FALSE);
}
