/*
 * Callback that builds Routes.SendActivationEmailRoutes from the given email and navigates there
 * with RegistrationRoutesOptions, which removes the registration entry.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class RegistrationSendActivationEmailNavigation(
    private val navController: NavController
) : (String) -> Unit {
    override fun invoke(email: String) {
        navController.navigate(
            route = Routes.SendActivationEmailRoutes(email),
            builder = RegistrationRoutesOptions
        )
    }

}
