// Stand-in for Firebase Authentication's com.google.android.gms.internal.firebase_auth_api.zzaen (firebase-auth internals, not served): tells which failures of an auth call the reCAPTCHA wrapper answers.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaen {
    private zzaen() {
    }

    /** A call refused for an invalid or stale reCAPTCHA token: retried once with the config refreshed. */
    public static boolean zzc(Exception e) {
        return hasCode(e, "INVALID_RECAPTCHA_TOKEN") || hasCode(e, "INVALID_RECAPTCHA_VERSION");
    }

    /** A call refused for want of a reCAPTCHA token: retried through the reCAPTCHA Enterprise flow. */
    public static boolean zzd(Exception e) {
        return hasCode(e, "MISSING_RECAPTCHA_TOKEN") || hasCode(e, "MISSING_RECAPTCHA_VERSION");
    }

    private static boolean hasCode(Exception e, String code) {
        String message = e == null ? null : e.getMessage();
        return message != null && message.contains(code);
    }
}
