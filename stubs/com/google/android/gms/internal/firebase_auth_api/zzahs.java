// Stand-in for Firebase Authentication's reCAPTCHA config (zzahs; firebase-auth is not served): the providers reCAPTCHA Enterprise is enforced for.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashSet;
import java.util.Set;

public class zzahs {
    private final Set<String> enabledProviders = new HashSet<>();

    /** Whether reCAPTCHA is enabled for [provider] (e.g. EMAIL_PASSWORD_PROVIDER). */
    public final boolean zzc(String provider) {
        return enabledProviders.contains(provider);
    }
}
