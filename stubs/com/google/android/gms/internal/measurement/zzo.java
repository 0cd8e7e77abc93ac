// Stand-in for Google Analytics for Firebase's com.google.android.gms.internal.measurement.zzo (play-services-measurement internals; the served 24.0.0 names its lookup zza): a named option lookup. Its zza is zza_3 here, because the one Kotlin class that implements it also implements ads' zze.zza(String).
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza_3(String key);
}
