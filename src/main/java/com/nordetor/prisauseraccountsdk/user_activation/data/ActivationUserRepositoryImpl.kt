/*
 * Repository layer for user activation that hands each call straight to a UserActivationApiSource.
 * It adds no caching, mapping or state of its own, so the request sent and the AuthResult returned
 * come entirely from the source.
 */
package com.nordetor.prisauseraccountsdk.user_activation.data

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.user_activation.data.sources.UserActivationApiSource
import com.nordetor.prisauseraccountsdk.user_activation.domain.ActivateUserRepository
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences

internal class ActivationUserRepositoryImpl(private val userActivationApiSource: UserActivationApiSource) :
    ActivateUserRepository {
    /**
     * Hands e, c and k to the source in that same order and returns its AuthResult<String>
     * unchanged.
     */
    override suspend fun activateUserEmail(e: String, c: String, k: String, privacyPreferences: PrivacyPreferences?): AuthResult<String> {
        return userActivationApiSource.activateUserEmail(e, c, k)
    }

    override suspend fun sendActivationEmail(
        email: String,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<Unit> {
        // Both arguments go through untouched, including a null privacyPreferences, and the
        // source's AuthResult is returned as is.
        return userActivationApiSource.sendActivationEmail(email, privacyPreferences)
    }
}
