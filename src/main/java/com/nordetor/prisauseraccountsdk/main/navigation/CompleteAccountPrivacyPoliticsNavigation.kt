/*
 * Callback that pushes Routes.PrivacyPoliticsWebRoutes with default options, leaving the current
 * screen below it on the back stack.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class CompleteAccountPrivacyPoliticsNavigation(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.PrivacyPoliticsWebRoutes)
    }

}
