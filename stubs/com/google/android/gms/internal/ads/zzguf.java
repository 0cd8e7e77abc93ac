// Stand-in for the Google Mobile Ads SDK's future callback: zzb on success, zza on failure.
package com.google.android.gms.internal.ads;

public interface zzguf {
    void zza(Throwable error);

    void zzb(Object result);
}
