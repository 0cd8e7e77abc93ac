// Stand-in for Firebase Authentication's com.google.firebase.auth.internal.zzab (firebase-auth internals, not served): one provider's user info, kept as the JSON it was stored as.
package com.google.firebase.auth.internal;

public class zzab {
    private final String json;

    private zzab(String json) {
        this.json = json;
    }

    /** The user info stored as [json]. */
    public static zzab h(String json) {
        return new zzab(json);
    }
}
