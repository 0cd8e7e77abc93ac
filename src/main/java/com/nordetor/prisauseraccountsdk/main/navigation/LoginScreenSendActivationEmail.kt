package com.nordetor.prisauseraccountsdk.main.navigation

import m8.w_2

/**
 * The email is passed through unchanged; an empty string is not filtered here.
 */
private class LoginScreenSendActivationEmail(private val navController: w_2) :
    (String) -> Unit by { userEmail ->
        navController.s(Routes.SendActivationEmailRoutes(email = userEmail))
    }
