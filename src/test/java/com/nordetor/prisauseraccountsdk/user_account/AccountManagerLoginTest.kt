/*
 * Runs email login and activation against the local account server that AccountServerRule
 * provides, and reads each outcome as an AccountState or AuthResult. The login helper hands
 * straight to the rule, so each login test goes over HTTP to the server. The last test swaps in a
 * provider that reports its result from inside startLogIn, and checks that AccountManager keeps
 * that result instead of setting LoggingIn afterwards.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.AccountServerRule
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.common.domain.AuthResult
import com.nordetor.prisauseraccountsdk.common.domain.errors.UnknownError
import com.nordetor.prisauseraccountsdk.user_activation.data.ActivationUserRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_activation.data.sources.UserActivationApiSource
import com.nordetor.prisauseraccountsdk.user_account.domain.Account
import com.nordetor.prisauseraccountsdk.user_activation.domain.ActivateEmailUserUseCase
import com.nordetor.prisauseraccountsdk.user_login.domain.errors.BadUserCredentialsError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Email login through AccountManager against the local account server (stubs/accountserver). */
@RunWith(RobolectricTestRunner::class)
class AccountManagerLoginTest {
    /**
     * The get: target puts the annotation on the property's getter, where JUnit can see the rule;
     * the backing field itself is private.
     */
    @get:Rule
    val server = AccountServerRule()

    private fun login(email: String, password: String) = server.login(email, password)

    @Test
    fun emailLoginLogsTheUserIn() {
        val state = login("ana@example.com", "Secreto123") as AccountState.LoggedIn
        assertEquals("Ana García López", state.account.user.fullName)
        assertEquals(AuthProviderType.CLASSIC, state.account.providerType)
    }

    @Test
    fun wrongPasswordAndInactiveAccountAreTold() {
        // The server checks the password before the active flag, so a wrong password gets ko 201
        // whether or not the account is active; for luis the password matches but the account is
        // not active, so the answer is ko 600.
        val wrong = login("ana@example.com", "otra") as AccountState.Error
        assertTrue(wrong.error is BadUserCredentialsError)
        assertEquals(AccountState.NotActivated("luis@example.com"), login("luis@example.com", "Pendiente1"))
    }

    @Test
    fun activationLinkActivatesTheAccount() = runBlocking {
        val config = AccountManager.configuration
        val activate = ActivateEmailUserUseCase(ActivationUserRepositoryImpl(
            UserActivationApiSource(config.apiPath, config.nordetorApiToken, config.userAgent)))
        // A code that differs from the account's activationCode gets ko 602, while the matching
        // code sets active in the server's in-memory accounts; that is why the password that gave
        // NotActivated above now logs in.
        assertTrue(activate("luis@example.com", "000000", "") is AuthResult.Error)
        assertEquals(AuthResult.Success("1002"), activate("luis@example.com", "7F3K2Q", ""))
        assertTrue(login("luis@example.com", "Pendiente1") is AccountState.LoggedIn)
    }

    /** A provider that answers before its startLogIn returns: the answer stays the state, not LoggingIn. */
    @Test
    fun anAnswerBeforeTheLoginHasStartedIsKept() {
        val quick = object : AuthProvider<InputAuthProvider> {
            override var input: InputAuthProvider? = null
            override fun startLogIn(input: InputAuthProvider): Boolean {
                runBlocking { AccountManager.handleAuthResult(0, null) }
                return true
            }
            override suspend fun handleAccountResult(resultCode: Int, resultData: Any?): AuthResult<Account?> =
                AuthResult.Error(UnknownError(Exception("refused")))
            override fun logOut() {}
        }
        AccountManager.configure(AccountManager.configuration) { listOf(quick) }
        assertTrue(AccountManager.startLogin(InputAuthProvider.UserAuthProviderInput("ana@example.com", "Secreto123")))
        assertTrue(AccountManager.accountState.value is AccountState.Error)
    }
}
