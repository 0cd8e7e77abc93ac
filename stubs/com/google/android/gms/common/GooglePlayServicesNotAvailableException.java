// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException (not served here).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
