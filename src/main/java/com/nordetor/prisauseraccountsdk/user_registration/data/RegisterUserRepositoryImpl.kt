/*
 * Passes registration, social-network sign-up and profile edits straight through to
 * RegisterUserApiSource and returns its AuthResult unchanged, with no caching, mapping or retry of
 * its own.
 */
package com.nordetor.prisauseraccountsdk.user_registration.data

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import com.nordetor.prisauseraccountsdk.user_registration.data.sources.RegisterUserApiSource
import com.nordetor.prisauseraccountsdk.user_registration.domain.RegisterUserRepository
import java.util.Date

internal class RegisterUserRepositoryImpl(
    private val registerUserApiSource: RegisterUserApiSource
) : RegisterUserRepository {
    /**
     * Arguments go to the source by position, so their order here must match the source's
     * parameter order; the null default for privacyPreferences comes from the
     * RegisterUserRepository declaration, because an override cannot declare its own.
     */
    override suspend fun createUser(
        name: String,
        email: String,
        password: String,
        birthdaty: Date,
        surname: String,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<Unit> {
        return registerUserApiSource.createUser(
            name,
            email,
            password,
            birthdaty,
            surname,
            privacyPreferences
        )
    }

    /**
     * These arguments are also positional, and socialNetworkUserId comes before socialNetworkId,
     * the same order the interface uses.
     */
    override suspend fun createUserFromSocialNetwork(
        email: String,
        name: String,
        lastName: String,
        birthday: Date,
        socialNetworkUserId: String,
        socialNetworkId: String,
        socialNetworkToken: String,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<String> {
        return registerUserApiSource.createUserFromSocialNetwork(
            email,
            name,
            lastName,
            birthday,
            socialNetworkUserId,
            socialNetworkId,
            socialNetworkToken,
            privacyPreferences
        )
    }

    override suspend fun modifyUser(
        userId: String,
        name: String,
        surname: String,
        birthday: Date,
        privacyPreferences: PrivacyPreferences?
    ): AuthResult<User> {
        // Named arguments keep each value on its matching parameter even if the source changes its
        // parameter order.
        return registerUserApiSource.modifyUser(
            userId = userId,
            name = name,
            surname = surname,
            birthday = birthday,
            privacyPreferences = privacyPreferences
        )
    }
}
