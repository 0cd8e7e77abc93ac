// Stand-in for Firebase Authentication's AuthResult (not served): the user a sign-in gave.
package com.google.firebase.auth

class AuthResult(val user: FirebaseUser?)
