/*
 * Holds the settings the account SDK is configured with; only root URL, language, header and
 * styles have defaults.
 */
package com.nordetor.prisauseraccountsdk.user_account

import com.nordetor.prisauseraccountsdk.common.ui.LoginStyles

/**
 * Equality and copy() cover only constructor values; apiPath is built once per instance on first
 * access, e.g. rootUrl "r" with appNamePath "a" gives "r/a/".
 */
data class AccountManagerConfiguration(
    val rootUrl: String = "https://mobile-api.example",
    val appNamePath: String,
    val nordetorApiToken: String,
    val userAgent: String,
    val securityPrivateToken: String,
    val portal: String,
    val versionApp: String,
    val fieldToken: String,
    val language: String = "",
    val privacyUrl: String,
    val cabecera: String = "CABEAPP",
    val styles: LoginStyles = LoginStyles()
) {

    // Built from this configuration's own app name path
    val apiPath: String by lazy {
        "$rootUrl/$appNamePath/"
    }
}
