// Stand-in for Firebase Auth's internal token provider (firebase-auth-interop, not served): the signed-in user's ID token for other Firebase SDKs.
package com.google.firebase.auth.internal

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult

interface InternalAuthProvider {
    /** The user's ID token; [forceRefresh] asks for a new one even when the cached one is valid. */
    fun getAccessToken(forceRefresh: Boolean): Task<GetTokenResult>
}
