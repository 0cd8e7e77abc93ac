/*
 * Navigates to password recovery, passing the given email as the route's proposed email.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

internal class LoginScreenRecoverPasswordEmail(private val navController: NavController) :
    (String) -> Unit by { userEmail ->
        navController.navigate(Routes.RecoverPasswordRoutes(proposedEmail = userEmail))
    }
