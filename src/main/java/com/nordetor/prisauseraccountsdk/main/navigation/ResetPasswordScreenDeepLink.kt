/*
 * Registers a deep-link URI pattern whose e, c and k query placeholders are filled from matching
 * navigation arguments.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object ResetPasswordScreenDeepLink : (NavDeepLinkDslBuilder) -> Unit by {
    it.uriPattern = "https://app.example/modcontrasena?e={e}&c={c}&k={k}"
}
