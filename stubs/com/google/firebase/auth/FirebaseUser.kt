// Stand-in for Firebase Authentication's FirebaseUser (not served): the signed-in user's id.
package com.google.firebase.auth

class FirebaseUser(val uid: String)
