// Stand-in for Firebase Authentication's com.google.firebase.auth.zzan (firebase-auth internals, not served): a user's passkey, kept as the JSON it was stored as.
package com.google.firebase.auth;

import org.json.JSONObject;

public class zzan {
    private final JSONObject json;

    private zzan(JSONObject json) {
        this.json = json;
    }

    /** The passkey stored in [json]. */
    public static zzan u(JSONObject json) {
        return new zzan(json);
    }
}
