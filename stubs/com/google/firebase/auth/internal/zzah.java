// Stand-in for Firebase Authentication's com.google.firebase.auth.internal.zzah (firebase-auth internals, not served): a user's metadata (last sign-in and creation times).
package com.google.firebase.auth.internal;

import org.json.JSONObject;

public class zzah {
    public final long lastSignInTimestamp;
    public final long creationTimestamp;

    public zzah(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }

    /** The metadata stored in [json]; null for none. */
    public static zzah a(JSONObject json) {
        if (json == null) return null;
        return new zzah(json.optLong("lastSignInTimestamp"), json.optLong("creationTimestamp"));
    }
}
