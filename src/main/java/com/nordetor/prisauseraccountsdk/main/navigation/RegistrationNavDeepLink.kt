package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavDeepLinkDslBuilder as NavDeepLinkDSLBuilder

internal object RegistrationNavDeepLink : (NavDeepLinkDSLBuilder) -> Unit {
    override fun invoke(navDeepLink: NavDeepLinkDSLBuilder) {
        // The {prefix} placeholder is matched as a deep-link argument named prefix.
        navDeepLink.uriPattern = "{prefix}/register"
    }

}
