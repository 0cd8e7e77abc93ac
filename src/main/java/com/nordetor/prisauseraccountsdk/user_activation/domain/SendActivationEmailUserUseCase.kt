/*
 * Use case called like a function. It passes the email and optional privacy preferences straight
 * to ActivateUserRepository.sendActivationEmail and returns its AuthResult<Unit> unchanged. The
 * preferences default to null.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal class SendActivationEmailUserUseCase(
    private val activateUserRepository: ActivateUserRepository
) {

    suspend operator fun invoke(
        email: String,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<Unit> =
        activateUserRepository.sendActivationEmail(
            email = email,
            privacyPreferences = privacyPreferences
        )
}
