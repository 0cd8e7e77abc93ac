/*
 * Deep link config matching URIs of the form {prefix}/register, where {prefix} is a placeholder
 * argument filled from the incoming link.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object RegistrationNavDeepLink : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = "{prefix}/register"
    }

}
