/*
 * Callback that pushes Routes.PrivacyRoutes with default options, keeping the current screen below
 * it on the back stack.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class RegistrationPrivacyNavigation(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.PrivacyRoutes)
    }

}
