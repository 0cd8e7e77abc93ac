/*
 * Signs a user in with email and password. startLogIn stores the input and launches a background
 * IO coroutine, which resolves the remote user through the delegated RemoteUserResolver and hands
 * that AuthResult to AccountManager.handleAuthResult with result code 0. handleAccountResult turns
 * such an AuthResult into an AuthResult<Account>. logOut cancels pending lookups and installs a
 * fresh scope so later logins can still launch.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.email

import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.CantHandleResponseException
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolver
import com.nordetor.prisauseraccountsdk.auth_provider.RemoteUserResolverImpl
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import com.nordetor.prisauseraccountsdk.common.domain.models.UserEntitlements
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * getRemoteUserByEmail comes from the delegate, which by default is built on the same
 * loginRepository.
 */
internal class UserAuthProvider(
    private val loginRepository: LoginRepository,
    private val remoteUserResolver: RemoteUserResolverImpl = RemoteUserResolverImpl(
        restApi = loginRepository
    )
): AuthProvider<InputAuthProvider.UserAuthProviderInput>,
    RemoteUserResolver by remoteUserResolver {

    override var input: InputAuthProvider.UserAuthProviderInput? = null
    /**
     * This is a var because logOut swaps it out. With SupervisorJob, one failed launch does not
     * cancel its sibling launches.
     */
    private var coroutineScope: CoroutineScope = generateCoroutineScope()

    private fun generateCoroutineScope(): CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun startLogIn(input: InputAuthProvider): Boolean {
        // Other input kinds return false and leave the stored input untouched.
        if(input !is InputAuthProvider.UserAuthProviderInput) return false
        this.input = input

        coroutineScope.launch {
            AccountManager.handleAuthResult(
                resultCode = 0,
                resultData = getRemoteUserByEmail(
                    email = input.email,
                    password = input.password
                )
            )
        }
        // True only means the lookup was started; its result arrives later through AccountManager.
        return true
    }

    override suspend fun handleAccountResult(resultCode: Int, resultData: Any?): AuthResult<Account> {
        // Data that is not an AuthResult throws instead of becoming an AuthResult.Error.
        if(resultData !is AuthResult<*>)
            throw CantHandleResponseException(this)

        return try {
            when (resultData) {
                is AuthResult.Error -> resultData
                is AuthResult.Success<*> -> {
                    // The cast throws if data is not a User, and the catch below turns that into
                    // UnknownError.
                    return AuthResult.Success(Account(
                        user = resultData.data as User,
                    ))
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so coroutine cancellation is not reported as a login error.
            if (e is CancellationException) throw e
            return AuthResult.Error(UnknownError(e))
        }
    }

    override fun logOut() {
        coroutineScope.cancel()
        // A cancelled scope cannot launch again, so a new one is needed for the next startLogIn.
        coroutineScope = generateCoroutineScope()
    }
}
