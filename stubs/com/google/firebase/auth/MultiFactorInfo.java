// Stand-in for Firebase Authentication's com.google.firebase.auth.MultiFactorInfo (not served): one second factor enrolled by a user.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    public abstract String getUid();
}
