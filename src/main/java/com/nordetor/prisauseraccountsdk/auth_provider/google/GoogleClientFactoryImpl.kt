/*
 * Builds Google sign-in clients. build first turns the web client id into sign-in options, then
 * passes those options and the given Context to GoogleSignIn.getClient. The object holds no state,
 * so each call creates new options and a new client.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.auth.api.signin.GoogleSignInClient

object GoogleClientFactoryImpl : GoogleClientFactory {

    /**
     * Builds sign-in options on top of [GoogleSignInOptions.l] for the given server client id,
     * adding the birthday, plus.me and profile scopes.
     */
    private fun googleSignInOptions(webClientId: String): GoogleSignInOptions {
        val birthdayScope = Scope("https://www.googleapis.com/auth/user.birthday.read")
        val meScope = Scope("https://www.googleapis.com/auth/plus.me")
        val profileScope = Scope("profile")

        // Starts from the default sign-in configuration, so the id token, profile, email and extra
        // scopes are added to it rather than replacing it.
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(webClientId)
            .requestProfile()
            .requestEmail()
            .requestScopes(birthdayScope, meScope, profileScope)
            .build()
    }


    override fun build(webClientId: String, context: Context): GoogleSignInClient {
        val gso = googleSignInOptions(
            webClientId = webClientId
        )
        return GoogleSignIn.getClient(context, gso)
    }
}
