// Stand-in for Cloud Storage for Firebase's entry point (com.google.firebase:firebase-storage, not served): one instance whose root reference reaches no bucket.
package com.google.firebase.storage

class FirebaseStorage private constructor() {
    /** The bucket's root. */
    val reference: StorageReference
        get() = StorageReference("")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}
