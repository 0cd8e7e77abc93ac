// Stand-in for Firebase Authentication's FirebaseUser (not served): the signed-in user's id and profile.
package com.google.firebase.auth

import android.net.Uri

class FirebaseUser(
    val uid: String,
    val displayName: String? = null,
    val email: String? = null,
    val photoUrl: Uri? = null,
)
