/*
 * Nav options that pop Routes.RegistrationRoutes inclusively and set launchSingleTop, so login is
 * not stacked twice if it is already on top after the pop.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavOptionsBuilder

internal object RegistrationLoginOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Routes.RegistrationRoutes, RegistrationLoginPopUpToInclusive)
        navigate.launchSingleTop = true
    }

}
