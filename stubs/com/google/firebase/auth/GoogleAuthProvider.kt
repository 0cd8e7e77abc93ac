// Stand-in for Firebase Authentication's GoogleAuthProvider (not served): wraps a Google ID token as a credential.
package com.google.firebase.auth

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken)
}
