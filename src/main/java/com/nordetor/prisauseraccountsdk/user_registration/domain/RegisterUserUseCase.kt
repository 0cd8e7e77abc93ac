/*
 * Creates a user through the repository and always passes that result, success or failure, to
 * AccountManager.handleRegisterResult first. Only after a successful creation does it fetch the
 * remote user with the same email and password. If that succeeds, it wraps the user in an Account
 * and sets the state to LoggedIn before returning the user. An error from either step is returned
 * as it stands.
 */
package com.nordetor.prisauseraccountsdk.user_registration.domain

import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_privacy_preferences.domain.PrivacyPreferences
import java.util.Date

class RegisterUserUseCase internal constructor(private val registerUserRepository: RegisterUserRepository,
                          private val remoteUserResolver: RemoteUserResolver) {
    suspend operator fun invoke(name: String,
                                email: String,
                                password: String,
                                birthday: Date,
                                lastName: String,
                                privacyPreferences: PrivacyPreferences? = null): AuthResult<User> {
        val createUserResult = registerUserRepository.createUser(name, email, password, birthday, lastName, privacyPreferences)
        AccountManager.handleRegisterResult(InputAuthProvider.UserAuthProviderInput(email, password), createUserResult)

        if (createUserResult is AuthResult.Success) {
            val remoteUserResult = remoteUserResolver.getRemoteUserByEmail(email = email, password = password)

            // The result arrives with the remote user, not the one from creation. A creation that
            // succeeds but then fails this lookup leaves the account state as handleRegisterResult
            // left it.
            return when (remoteUserResult) {
                is AuthResult.Success -> {
                    val account = Account(remoteUserResult.data)
                    AccountManager.updateAccountState(AccountState.LoggedIn(account = account))
                    AuthResult.Success(remoteUserResult.data)
                }
                is AuthResult.Error -> remoteUserResult
            }
        } else {
            // The when above compiles without an else, so Success and Error cover every
            // AuthResult, and this cast holds for any result that is not Success.
            return createUserResult as AuthResult.Error
        }
    }
}
