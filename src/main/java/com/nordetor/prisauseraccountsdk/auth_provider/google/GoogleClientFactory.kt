/*
 * Contract for building a Google sign-in client from a web client id and a Context.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.google

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInClient

fun interface GoogleClientFactory {
    fun build(webClientId: String, context: Context): GoogleSignInClient
}
