// Stand-in for Google Play services' com.google.android.gms.security.ProviderInstaller (not served here).
package com.google.android.gms.security;

import android.content.Context;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {
    /** ConnectionResult.SERVICE_MISSING: there are no Play services here to update the provider. */
    private static final int SERVICE_MISSING = 1;

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
    }
}
