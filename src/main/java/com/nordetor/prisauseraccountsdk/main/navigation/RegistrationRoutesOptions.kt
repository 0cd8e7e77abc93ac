/*
 * Nav options that pop the back stack up to and including Routes.RegistrationRoutes, so going back
 * from the next screen skips registration.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavOptionsBuilder

internal object RegistrationRoutesOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Routes.RegistrationRoutes, RegistrationPopUpToInclusive)
    }

}
