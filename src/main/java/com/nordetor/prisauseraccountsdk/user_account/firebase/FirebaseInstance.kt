/*
 * Signs a user into Firebase with the custom token their User carries, and reports the outcome as
 * an AuthResult instead of throwing. init makes sure a default FirebaseApp exists and returns the
 * same object so calls can be chained.
 */
package com.nordetor.prisauseraccountsdk.user_account.firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.domain.errors.FirebaseError
import kotlinx.coroutines.tasks.await

object FirebaseInstance {
    fun init(context: Context): FirebaseInstance {
        // Initializes only when no FirebaseApp is registered yet, so repeated calls do not try to
        // create a second default app.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
        return this
    }

    private val firebaseAuth : FirebaseAuth
    init {
        firebaseAuth = FirebaseAuth.getInstance()
    }

    suspend fun setUpFirebaseEnvironmentForUser(user: User): AuthResult<Boolean> {
        return try{
            // await suspends until the sign-in task completes and throws if the task fails, which
            // sends control to the catch below.
            val authResult = firebaseAuth.signInWithCustomToken(user.tokenFirebase).await()
            // Signed in only if Firebase returned a result
            AuthResult.Success(data = authResult != null)
        }catch (e: Exception){
            // Any exception, such as a rejected token, becomes an Error, and a null message
            // becomes an empty string.
            AuthResult.Error(FirebaseError(e.message ?: ""))
        }
    }



}
