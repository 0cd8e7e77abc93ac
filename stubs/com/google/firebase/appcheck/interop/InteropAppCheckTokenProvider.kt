// Stand-in for Firebase App Check's interop token provider (firebase-appcheck-interop, not served): hands out App Check tokens to other Firebase SDKs.
package com.google.firebase.appcheck.interop

import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckTokenResult

interface InteropAppCheckTokenProvider {
    /** The current token; [forceRefresh] asks for a new one even when the cached one is valid. */
    fun getToken(forceRefresh: Boolean): Task<AppCheckTokenResult>
}
