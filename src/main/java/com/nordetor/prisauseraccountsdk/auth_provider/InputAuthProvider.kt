/*
 * A closed set of inputs a caller hands to an auth provider, one data class per sign-in method.
 * Each is tagged with a fixed integer from the companion. Email/password input carries only
 * credentials; the others carry an Android context plus the launcher or result-registry owner a
 * provider needs to open its sign-in screen and get the result back.
 */
package com.nordetor.prisauseraccountsdk.auth_provider

import android.content.Context
import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultRegistryOwner

/**
 * identifier lets callers tell the kinds apart as an Int; each subclass passes its own distinct
 * constant.
 */
sealed class InputAuthProvider(val identifier: Int) {
    companion object {
        const val USER_AUTH_PROVIDER_INPUT_IDENTIFIER = 0
        const val GOOGLE_AUTH_PROVIDER_INPUT_IDENTIFIER = 1
        const val FACEBOOK_AUTH_PROVIDER_INPUT_IDENTIFIER = 2
        const val ONE_TAP_AUTH_PROVIDER_INPUT_IDENTIFIER = 3
        const val CREDENTIAL_MANAGER_AUTH_PROVIDER_INPUT_IDENTIFIER = 4
        const val FACEBOOK_WEB_AUTH_PROVIDER_INPUT_IDENTIFIER = 5
    }

    data class UserAuthProviderInput(val email: String, val password: String) : InputAuthProvider(USER_AUTH_PROVIDER_INPUT_IDENTIFIER)

    data class GoogleAuthProviderInput(val context: ComponentActivity, val resultLauncher: ActivityResultLauncher<Intent>) : InputAuthProvider(GOOGLE_AUTH_PROVIDER_INPUT_IDENTIFIER)

    data class FacebookAuthProviderInput(val resultRegistryOwner: ActivityResultRegistryOwner, val context: Context) : InputAuthProvider(FACEBOOK_AUTH_PROVIDER_INPUT_IDENTIFIER)

    data class OneTapAuthProviderInput(val context: Context, val resultLauncher: ActivityResultLauncher<IntentSenderRequest>) : InputAuthProvider(ONE_TAP_AUTH_PROVIDER_INPUT_IDENTIFIER)

    data class CredentialManagerAuthProviderInput(
        val context: ComponentActivity,
        val resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        val preferImmediatelyAvailableCredentials: Boolean = false,
    ) : InputAuthProvider(CREDENTIAL_MANAGER_AUTH_PROVIDER_INPUT_IDENTIFIER)
}
