/*
 * Wraps the repository's privacy-preferences lookup in a suspend callable object, adding no logic
 * of its own.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult

class GetUserPrivacyPreferenesUserCase(
        private val userPrivacyPreferencesRepository: UserPrivacyPreferencesRepository
) {
    /**
     * Called as useCase() from a coroutine; the repository's AuthResult is returned unchanged.
     */
    suspend operator fun invoke(): AuthResult<PrivacyPreferences>{
        return userPrivacyPreferencesRepository.getUserPrivacyPreferences()
    }
}
