/*
 * Callback that, when invoked, navigates to Routes.LoginRoutes with CompleteAccountLoginOptions,
 * so the CompleteAccountRoutes entry is removed from the back stack.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class CompleteAccountLoginNavigation(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = Routes.LoginRoutes,
            builder = CompleteAccountLoginOptions
        )
    }

}
