// Stand-in for Firebase Authentication's com.google.android.gms.internal.firebase_auth_api.zzaao (firebase-auth internals, not served): a stored auth value that cannot be parsed.
package com.google.android.gms.internal.firebase_auth_api;

public class zzaao extends RuntimeException {
    public zzaao(String message, Throwable cause) {
        super(message, cause);
    }
}
