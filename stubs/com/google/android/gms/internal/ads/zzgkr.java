// Stand-in for the Google Mobile Ads SDK's overlay event: its code and its text.
package com.google.android.gms.internal.ads;

public class zzgkr {
    private final int code;
    private final String text;

    public zzgkr(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int zza() {
        return code;
    }

    public String zzb() {
        return text;
    }
}
