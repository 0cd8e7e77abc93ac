/*
 * Sends profile changes through RegisterUserRepository and, on success, publishes the returned
 * user to AccountManager as a logged-in account before handing it back. When a cached user is
 * given, its arc fields are carried over to the result. An error is passed back as is, and the
 * account state is left untouched.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain

import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date

internal class ModifyUserUseCase(
    private val registerUserRepository: RegisterUserRepository
) {
    suspend operator fun invoke(
        userId: String,
        surname: String,
        name: String,
        email: String,
        birthday: Date,
        lastName: String,
        privacyPreferences: PrivacyPreferences? = null,
        userCache: User?
    ): AuthResult<User> {
        val user = userCache
        return when (val response = registerUserRepository.modifyUser(
            userId,
            name,
            surname,
            birthday,
            privacyPreferences
        )) {
            is AuthResult.Success -> {
                // Keep the cached ARC session on the updated user
                val updatedUser = if (user != null) {
                    // Whatever arcId, arcAccessToken and arcRefreshToken the server returned are
                    // replaced by the cached user's values, and every other field stays as the
                    // server sent it.
                    response.data.copy(
                        arcId = user.arcId,
                        arcAccessToken = user.arcAccessToken,
                        arcRefreshToken = user.arcRefreshToken
                    )
                } else response.data
                // The account state is set before the success is returned, so AccountManager
                // already holds the new user when the caller receives it.
                AccountManager.updateAccountState(AccountState.LoggedIn(Account(updatedUser)))
                AuthResult.Success(updatedUser)
            }
            is AuthResult.Error -> response
        }
    }

}
