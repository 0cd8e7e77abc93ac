package app.auth

/**
 * The login manager's access to the Firebase sign-in.
 */
class AuthRepository(val firebaseDataSource: FirebaseAuthHolder)
