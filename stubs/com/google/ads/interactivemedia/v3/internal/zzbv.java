// Stand-in for the IMA SDK's holder of its one message-method handler.
package com.google.ads.interactivemedia.v3.internal;

public class zzbv {
    public static final zzbv zza = new zzbv();
}
