// Stand-in for the Google Mobile Ads SDK's network error listener (its Volley error listener), not served in the app's version.
package com.google.android.gms.internal.ads;

public interface zzapy {
    void zza(zzaqd error);
}
