/*
 * Contract for the activation flow. Sending an activation email yields AuthResult<Unit>, while
 * activating with e, c and k yields AuthResult<String>. Both methods default privacyPreferences to
 * null.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal interface ActivateUserRepository {
    suspend fun sendActivationEmail(
        email: String,
        privacyPreferences: PrivacyPreferences? = null,
    ): AuthResult<Unit>

    suspend fun activateUserEmail(
        e: String,
        c: String,
        k: String,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<String>
}
