// Stand-in for Firebase Authentication's error helper (zzaen; firebase-auth is not served): tells the reCAPTCHA errors apart by their error code.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaen {
    private zzaen() {}

    /** Whether [e] is the backend's invalid reCAPTCHA token error (the token is fetched again). */
    public static boolean zzc(Exception e) {
        return e != null && e.getMessage() != null && e.getMessage().contains("INVALID_RECAPTCHA_TOKEN");
    }

    /** Whether [e] is the backend's missing reCAPTCHA token error (the flow falls back to reCAPTCHA Enterprise). */
    public static boolean zzd(Exception e) {
        return e != null && e.getMessage() != null && e.getMessage().contains("MISSING_RECAPTCHA_TOKEN");
    }
}
