/*
 * Pushes the privacy-policy web route on top of the current screen without passing any navigation
 * options.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class PrivacyScreenWebAction(private val navController: NavController) : () -> Unit by {
    navController.navigate(Routes.PrivacyPoliticsWebRoutes)
}
