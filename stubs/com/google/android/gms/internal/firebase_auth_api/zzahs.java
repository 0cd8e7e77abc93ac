// Stand-in for Firebase Authentication's com.google.android.gms.internal.firebase_auth_api.zzahs (firebase-auth internals, not served): a project's reCAPTCHA config, the providers it enforces reCAPTCHA for.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class zzahs {
    private final Set<String> enforcedProviders;

    public zzahs(Set<String> enforcedProviders) {
        this.enforcedProviders = Collections.unmodifiableSet(new HashSet<>(enforcedProviders));
    }

    /** Whether reCAPTCHA is enforced for [provider] (e.g. "EMAIL_PASSWORD_PROVIDER"). */
    public boolean zzc(String provider) {
        return enforcedProviders.contains(provider);
    }
}
