package com.nordetor.prisauseraccountsdk

import accountserver.AccountServer
import com.nordetor.prisauseraccountsdk.auth_provider.email.UserAuthProvider
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AccountManagerConfiguration
import com.nordetor.prisauseraccountsdk.user_login.data.LoginRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_login.data.sources.LoginApiSource
import com.sun.net.httpserver.HttpServer
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/** Runs the local account server (stubs/accountserver) and points AccountManager at it, with email login. */
class AccountServerRule : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        LoginPreferences.init(RuntimeEnvironment.getApplication())
        server = AccountServer.start(Paths.get("stubs/accountserver/data"), 0)
        val config = AccountManagerConfiguration(
            rootUrl = "http://127.0.0.1:${server.address.port}", appNamePath = "app-test",
            nordetorApiToken = "local-api-key", userAgent = "test", securityPrivateToken = "local-private-token",
            portal = "local", versionApp = "1.0", fieldToken = "email", privacyUrl = "http://127.0.0.1/privacy",
        )
        AccountManager.configure(config) {
            listOf(UserAuthProvider(LoginRepositoryImpl(LoginApiSource(config.apiPath, config.nordetorApiToken, config.userAgent))))
        }
    }

    override fun after() = server.stop(0)
}
