/*
 * Supplies a LoginRepository through a property delegate, wiring the login API source to
 * AccountManager's configured path, token and user agent.
 */
package com.nordetor.prisauseraccountsdk.di

import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.data.LoginRepositoryImpl
import com.nordetor.prisauseraccountsdk.user_login.data.sources.LoginApiSource
import com.nordetor.prisauseraccountsdk.user_login.domain.LoginRepository

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal object Providers {

    class LoginRestApiProvider : ReadOnlyProperty<Any?, LoginRepository> {

        /**
         * This is built on first access, so AccountManager.configuration must be ready by then.
         * Each delegate instance caches its own repository, and later configuration changes don't
         * reach it.
         */
        private val loginRestApi by lazy {
            with(AccountManager) {
                LoginRepositoryImpl(
                    LoginApiSource(
                        baseUrl = configuration.apiPath,
                        nordetorApiToken = configuration.nordetorApiToken,
                        userAgent = configuration.userAgent
                    )
                )
            }
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): LoginRepository =
            loginRestApi
    }
}
