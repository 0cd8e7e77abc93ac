// Stand-in for the measurement SDK's argument checks zzh (the served play-services-measurement 24.0.0 has another class under this name): zza requires exactly count arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {
    }

    /** Throws IllegalArgumentException unless args holds exactly count elements. */
    public static void zza(String operation, int count, List<?> args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", operation, count, args.size()));
        }
    }
}
