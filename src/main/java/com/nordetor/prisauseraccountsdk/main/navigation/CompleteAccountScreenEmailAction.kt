package com.nordetor.prisauseraccountsdk.main.navigation

import m8.w_2

/**
 * Unlike the login actions, this goes through p and passes CompleteAccountScreenNavigateAction
 * alongside the route.
 */
private class CompleteAccountScreenEmailAction(private val navController: w_2) :
    (String) -> Unit by { userEmail ->
        navController.p(
            Routes.SendActivationEmailRoutes(email = userEmail),
            CompleteAccountScreenNavigateAction,
        )
    }
