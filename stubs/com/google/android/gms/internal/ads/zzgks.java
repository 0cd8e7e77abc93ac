// Stand-in for the Google Mobile Ads SDK's overlay event listener (internal, not served).
package com.google.android.gms.internal.ads;

public interface zzgks {
    void zza(zzgkr event);
}
