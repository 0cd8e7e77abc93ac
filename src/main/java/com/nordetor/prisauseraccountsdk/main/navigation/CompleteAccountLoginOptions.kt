/*
 * Nav options lambda that pops the back stack up to and including Routes.CompleteAccountRoutes
 * before login is added.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavOptionsBuilder

internal object CompleteAccountLoginOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo(Routes.CompleteAccountRoutes, CompleteAccountPopUpToInclusive)
    }

}
