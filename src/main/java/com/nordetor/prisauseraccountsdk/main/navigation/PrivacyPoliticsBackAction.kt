/*
 * Returns to the previous screen by popping the current destination, and ignores popBackStack's
 * boolean result.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class PrivacyPoliticsBackAction(private val navController: NavController) : () -> Unit by {
    navController.popBackStack()
}
