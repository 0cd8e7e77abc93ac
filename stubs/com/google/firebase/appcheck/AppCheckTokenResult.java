// Stand-in for Firebase App Check's token result (firebase-appcheck-interop, not served): the token and the error met getting it, if any.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseException;

public abstract class AppCheckTokenResult {
    public abstract String getToken();

    public abstract FirebaseException getError();
}
