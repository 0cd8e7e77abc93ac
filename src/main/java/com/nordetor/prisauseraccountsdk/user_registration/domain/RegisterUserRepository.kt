/*
 * Declares the registration and profile-edit operations that the domain layer calls. Each one
 * suspends and wraps its outcome in an AuthResult: no data for plain sign-up, a String for social
 * sign-up and the updated User for edits.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date

internal interface RegisterUserRepository {
    suspend fun createUser(
        name: String,
        email: String,
        password: String,
        birthdaty: Date,
        surname: String,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<Unit>

    suspend fun createUserFromSocialNetwork(
        email: String,
        name: String,
        lastName: String,
        birthday: Date,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        privacyPreferences: PrivacyPreferences? = null
    ): AuthResult<String>

    /**
     * privacyPreferences has no default here, so callers must pass it, even when it is null. The
     * defaults on the other two methods are inherited by implementations, which Kotlin does not
     * allow to redeclare them.
     */
    suspend fun modifyUser(
        userId: String,
        name: String,
        surname: String,
        birthday: Date,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<User>
}
