// Stand-in for Firebase Authentication's FirebaseAuth (not served): keeps the user it signs in, no network, grants nothing.
package com.google.firebase.auth

import android.net.Uri
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** The app this auth belongs to (the default one). */
    val a: FirebaseApp by lazy { FirebaseApp.getInstance() }

    /** The reCAPTCHA Enterprise manager, made on first need under this object's lock. */
    @JvmField
    var j: zb.d_2? = null

    /** The user signed in with a custom token is known by that token. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val user = FirebaseUser(token)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    /**
     * A Google credential signs in the user its ID token names (sub, name, email, picture); the
     * token is read, not verified, as there is no network here.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val jwt = try {
            JWT(credential.idToken ?: "")
        } catch (e: DecodeException) {
            return Tasks.forException(e)
        }
        val uid = jwt.subject ?: return Tasks.forException(IllegalArgumentException("ID token without subject"))
        val user = FirebaseUser(
            uid,
            jwt.getClaim("name").asString(),
            jwt.getClaim("email").asString(),
            jwt.getClaim("picture").asString()?.let { Uri.parse(it) },
        )
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
