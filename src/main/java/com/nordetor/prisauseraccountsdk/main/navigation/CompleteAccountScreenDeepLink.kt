/*
 * Sets a deep-link URI pattern made of a {prefix} placeholder followed by /register.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavDeepLinkDslBuilder

internal object CompleteAccountScreenDeepLink : (NavDeepLinkDslBuilder) -> Unit by {
    it.uriPattern = "{prefix}/register"
}
