// Stand-in for Firebase Authentication's AuthCredential (not served): the ID token a provider gave.
package com.google.firebase.auth

class AuthCredential internal constructor(internal val idToken: String?)
