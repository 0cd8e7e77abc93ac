// Stand-in for Firebase Authentication's FirebaseAuth (not served): keeps the user it signs in, no network, grants nothing.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    /** The user signed in with a custom token is known by that token. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val user = FirebaseUser(token)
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
