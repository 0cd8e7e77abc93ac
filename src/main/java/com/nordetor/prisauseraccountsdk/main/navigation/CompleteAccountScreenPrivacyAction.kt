package com.nordetor.prisauseraccountsdk.main.navigation

import m8.w_2

/**
 * The route carries no arguments.
 */
private class CompleteAccountScreenPrivacyAction(private val navController: w_2) : () -> Unit by {
    navController.s(Routes.PrivacyRoutes)
}
