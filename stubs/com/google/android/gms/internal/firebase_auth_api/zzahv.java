// Stand-in for Firebase Authentication's com.google.android.gms.internal.firebase_auth_api.zzahv (firebase-auth internals, not served): a user's cached token state, kept as the JSON it was stored as.
package com.google.android.gms.internal.firebase_auth_api;

public class zzahv {
    private final String json;

    private zzahv(String json) {
        this.json = json;
    }

    /** The token state stored as [json]. */
    public static zzahv zzb(String json) {
        return new zzahv(json);
    }
}
