/*
 * Use case called like a function through operator invoke. It forwards e, c and k to
 * ActivateUserRepository.activateUserEmail and returns that AuthResult unchanged, which carries a
 * String on success.
 */
package com.nordetor.prisauseraccountsdk.user_activation.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal class ActivateEmailUserUseCase(
    private val activateUserRepository: ActivateUserRepository
) {

    suspend operator fun invoke(
        e: String,
        c: String,
        k: String,
        privacyPreferences: PrivacyPreferences? = null,
    ): AuthResult<String> =
        activateUserRepository.activateUserEmail(
            e = e,
            c = c,
            k = k
        )
}
