// Stand-in for Firebase Auth's GetTokenResult (not served): an ID token, null when there is none.
package com.google.firebase.auth

class GetTokenResult(val token: String?)
