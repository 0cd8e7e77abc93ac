// Stand-in for the Google Mobile Ads SDK's flag: the value it has when no server flag overrides it.
package com.google.android.gms.internal.ads;

public class zzbel {
    public final Object defaultValue;

    public zzbel(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
