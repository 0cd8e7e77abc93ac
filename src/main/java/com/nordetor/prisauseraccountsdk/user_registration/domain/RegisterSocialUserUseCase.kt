/*
 * Registers a user through a social network, and only when the backend rejects the creation with
 * UserNotActivated does it look that user up again through RemoteUserResolver. A user found that
 * way is stored in AccountManager as logged in and returned. A failure from either step is handed
 * back unchanged.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain

import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_activation.domain.errors.UserNotActivated
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date

class RegisterSocialUserUseCase internal constructor(
    private val registerUserRepository: RegisterUserRepository,
    private val remoteUserResolver: RemoteUserResolver
) {

    suspend operator fun invoke(
        email: String,
        name: String,
        lastName: String,
        birthday: Date,
        privacyPreferences: PrivacyPreferences? = null,
        socialNetworkId: String,
        socialNetworkUserId: String,
        socialNetworkToken: String
    ): AuthResult<User> {
        // invoke takes socialNetworkId before socialNetworkUserId, but the repository expects the
        // user id first, so the two are swapped in this call.
        val result =
            registerUserRepository.createUserFromSocialNetwork(
                email,
                name,
                lastName,
                birthday,
                socialNetworkUserId,
                socialNetworkId,
                socialNetworkToken,
                privacyPreferences
            )
        // Only a not yet activated user goes on to be resolved through the social network
        if (result !is AuthResult.Error || result.error !is UserNotActivated) {
            // An error of any other kind is returned as is, without calling the resolver or
            // changing the account state.
            return result as AuthResult.Error
        }
        // The same email and social credentials used for the creation attempt are used again to
        // fetch the remote user.
        return when (val userResult = remoteUserResolver.getRemoteUserBySocialNetwork(
            email, socialNetworkUserId, socialNetworkId, socialNetworkToken
        )) {
            is AuthResult.Success -> {
                val currentUser = userResult.data
                AccountManager.updateAccountState(AccountState.LoggedIn(Account(currentUser)))
                AuthResult.Success(currentUser)
            }
            is AuthResult.Error -> userResult
        }
    }

}
