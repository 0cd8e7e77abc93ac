// Stand-in for Firebase Authentication's com.google.firebase.auth.PhoneMultiFactorInfo (not served): a phone second factor.
package com.google.firebase.auth;

import org.json.JSONObject;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    private final String uid;

    public PhoneMultiFactorInfo(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    /** The factor stored in [json]. */
    public static PhoneMultiFactorInfo v(JSONObject json) {
        return new PhoneMultiFactorInfo(json.optString("uid"));
    }
}
