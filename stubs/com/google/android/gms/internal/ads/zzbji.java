// Stand-in for the Google Mobile Ads SDK's flag (in play-services-ads-api, not served): the value it has when no server flag overrides it.
package com.google.android.gms.internal.ads;

public class zzbji {
    public final Object defaultValue;

    public zzbji(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
