package com.nordetor.prisauseraccountsdk.main.navigation

import m8.w_2

/**
 * The email is passed through unchanged; an empty string is not filtered here.
 */
private class LoginScreenRecoverPasswordEmail(private val navController: w_2) :
    (String) -> Unit by { userEmail ->
        navController.s(Routes.RecoverPasswordRoutes(email = userEmail))
    }
