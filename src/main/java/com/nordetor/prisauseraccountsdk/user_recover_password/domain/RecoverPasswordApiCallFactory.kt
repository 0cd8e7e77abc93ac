/*
 * Creates the recover-password API client from AccountManager.configuration's API path, token and
 * user agent. They are read on each create call, so each client reflects the configuration at that
 * moment.
 */
package com.nordetor.prisauseraccountsdk.user_recover_password.domain

import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_recover_password.data.rest.RecoverPasswordApiCallImpl

internal object RecoverPasswordApiCallFactory {
    fun create(): RecoverPasswordApiCall = RecoverPasswordApiCallImpl(
        baseUrl = AccountManager.configuration.apiPath,
        nordetorApiToken = AccountManager.configuration.nordetorApiToken,
        userAgent = AccountManager.configuration.userAgent
    )
}
