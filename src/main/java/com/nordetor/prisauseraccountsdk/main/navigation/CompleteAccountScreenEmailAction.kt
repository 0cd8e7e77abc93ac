package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController

/**
 * Unlike the login actions, this navigates with CompleteAccountScreenNavigateAction as options
 * alongside the route.
 */
internal class CompleteAccountScreenEmailAction(private val navController: NavController) :
    (String) -> Unit by { userEmail ->
        navController.navigate(
            Routes.SendActivationEmailRoutes(email = userEmail),
            CompleteAccountScreenNavigateAction,
        )
    }
