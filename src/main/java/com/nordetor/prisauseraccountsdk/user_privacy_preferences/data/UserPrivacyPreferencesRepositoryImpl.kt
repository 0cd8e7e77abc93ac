/*
 * Serves the user's privacy preferences from LoginPreferences.temporalPrivacyPreferences, wrapped
 * as a success, when that value is set, and otherwise asks the API source, so a held copy skips
 * the network call.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.data

import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.data.sources.UserPrivacyPreferencesApiSource
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.UserPrivacyPreferencesRepository

internal class UserPrivacyPreferencesRepositoryImpl (
    private val userPrivacyPreferencesApiSource: UserPrivacyPreferencesApiSource
) : UserPrivacyPreferencesRepository {

    override suspend fun getUserPrivacyPreferences(): AuthResult<PrivacyPreferences> {
        return with(LoginPreferences) {
            if (temporalPrivacyPreferences != null) {
                AuthResult.Success(temporalPrivacyPreferences!!)
            } else {
                // The API result, success or failure, is returned as is and is not stored back
                // into LoginPreferences here.
                userPrivacyPreferencesApiSource.getUserPrivacyPreferences()
            }
        }
    }
}
