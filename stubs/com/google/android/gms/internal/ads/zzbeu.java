// Stand-in for the Google Mobile Ads SDK's flag table (only the flags the app's code reads).
package com.google.android.gms.internal.ads;

public class zzbeu {
    public static final zzbel zzkJ = new zzbel(Boolean.FALSE);
    public static final zzbel zzkK = new zzbel(Integer.valueOf(3));
    public static final zzbel zzmy = new zzbel(Boolean.FALSE);
}
