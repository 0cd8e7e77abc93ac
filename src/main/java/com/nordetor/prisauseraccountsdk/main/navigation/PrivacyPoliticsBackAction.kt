package com.nordetor.prisauseraccountsdk.main.navigation

import m8.w_2

/**
 * Takes no route, unlike the other navigation actions here.
 */
private class PrivacyPoliticsBackAction(private val navController: w_2) : () -> Unit by {
    navController.t()
}
