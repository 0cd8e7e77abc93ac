package app.auth

import com.google.firebase.auth.FirebaseAuth

/**
 * Hands out the Firebase Auth instance, fetched on first use.
 */
class FirebaseAuthHolder {
    val firebaseAuth: Lazy<FirebaseAuth> = lazy { FirebaseAuth.getInstance() }
}
