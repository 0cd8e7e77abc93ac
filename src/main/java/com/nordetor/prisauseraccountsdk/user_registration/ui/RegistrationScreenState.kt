/*
 * Holds the registration form as one immutable value: each text field is a pair of the entered
 * value and its error message, and an empty string means unset or no error. A second constructor
 * prefills the form from a social network account. The check methods tell whether the state
 * carries a social user, an existing user, or neither.
 */
package com.nordetor.prisauseraccountsdk.user_registration.ui

import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.domain.errors.DomainError
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.extensions.toDate
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date

internal data class RegistrationScreenState(
    val socialUser: SocialNetworkUser? = null,
    // name, error
    val name: Pair<String, String> = Pair("", ""),
    val lastName: Pair<String, String> = Pair("", ""),
    val email: Pair<String, String> = Pair("", ""),
    val password: Pair<String, String> = Pair("", ""),
    val passwordCheck: Pair<String, String> = Pair("", ""),
    val birthday: Pair<Date?, String> = Pair(null, ""),
    val isPasswordVisible: Boolean = false,
    val isPrivacyPoliticsChecked: Boolean = false,
    val error: DomainError? = null,
    val isLoading: Boolean = false,
    val privacyPreferences: PrivacyPreferences? = null,
    val isPrivacyPreferencesShown: Boolean = false,
    val user: User? = null,
    val welcomeAlreadyShown: Boolean = false
) {


    /**
     * Only name, last name, email and birthday are copied from the social account, all with empty
     * errors; the birthday passes through toDate, and every other field keeps its default.
     */
    constructor(socialUser: SocialNetworkUser) : this(
        socialUser = socialUser,
        name = Pair(socialUser.name, ""),
        lastName = Pair(socialUser.lastName, ""),
        email = Pair(socialUser.email, ""),
        birthday = Pair(socialUser.birthday.toDate(), "")
    )

    /**
     * True for every state built by the social constructor, since that one always sets socialUser.
     */
    fun isValidatingSocialNetworkUser() = socialUser != null

    fun isNotValidatingSocialNetworkUser() = !isValidatingSocialNetworkUser()

    /**
     * Looks only at user, not socialUser, so this and isValidatingSocialNetworkUser can both be
     * true at once.
     */
    fun isValidatingNormalUser() = user != null
}
