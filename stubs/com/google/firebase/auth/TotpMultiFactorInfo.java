// Stand-in for Firebase Authentication's com.google.firebase.auth.TotpMultiFactorInfo (not served): a TOTP second factor.
package com.google.firebase.auth;

import org.json.JSONObject;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    private final String uid;

    public TotpMultiFactorInfo(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /** The factor stored in [json]. */
    public static TotpMultiFactorInfo v(JSONObject json) {
        return new TotpMultiFactorInfo(json.optString("uid"));
    }
}
