/*
 * Declares a suspending fetch of the user's privacy preferences, returned wrapped in an
 * AuthResult.
 */
package com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult

interface UserPrivacyPreferencesRepository {
    suspend fun getUserPrivacyPreferences(): AuthResult<PrivacyPreferences>
}
