package com.nordetor.prisauseraccountsdk

import accountserver.AccountServer
import com.jalrevex.jalrevex.App
import com.nordetor.prisauseraccountsdk.auth_provider.email.UserAuthProvider
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.auth_provider.InputAuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountState
import com.nordetor.prisauseraccountsdk.user_account.AuthenticatorFactory
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_login.data.LoginRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_login.data.sources.LoginApiSource
import com.sun.net.httpserver.HttpServer
import java.nio.file.Paths
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Runs the local account server (stubs/accountserver) and points AccountManager at it, with email
 * login and, with [google], Google accounts through the Credential Manager; with [appProviders],
 * the providers the app hands to its login manager instead.
 */
class AccountServerRule(private val google: Boolean = false, private val appProviders: Boolean = false) : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        LoginPreferences.init(RuntimeEnvironment.getApplication())
        server = AccountServer.start(Paths.get("stubs/accountserver/data"), 0)
        val config = AccountManagerConfiguration(
            rootUrl = "http://127.0.0.1:${server.address.port}", appNamePath = "app-test",
            nordetorApiToken = "local-api-key", userAgent = "test", securityPrivateToken = "local-private-token",
            portal = "local", versionApp = "1.0", fieldToken = "email", privacyUrl = "http://127.0.0.1/privacy",
        )
        if (appProviders) return AccountManager.configure(config, providers = (RuntimeEnvironment.getApplication() as App).loginManager.authProviders)
        AccountManager.configure(config) {
            listOf(UserAuthProvider(LoginRepositoryImpl(LoginApiSource(config.apiPath, config.nordetorApiToken, config.userAgent)))) +
                listOfNotNull(if (google) AuthenticatorFactory.createCredentialManagerAuthenticator("local-google-client", "google") else null)
        }
    }

    /** An email login through AccountManager, and the state it ends in. */
    fun login(email: String, password: String): AccountState = runBlocking {
        assertTrue(AccountManager.startLogin(InputAuthProvider.UserAuthProviderInput(email, password)))
        withTimeout(10_000) { AccountManager.accountState.first { it !is AccountState.LoggingIn } }
    }

    /** Logs AccountManager out (its state outlives the test), then stops the server. */
    override fun after() {
        AccountManager.logOut()
        server.stop(0)
    }
}
