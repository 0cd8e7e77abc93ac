/*
 * Builds the navigation graph for the account screens. It picks the start route from a flag, then
 * registers every destination on one NavHost, passing along the shared controller, the title flow
 * and, where taken, the close callback.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun AppNavigation(
    navController: NavHostController,
    title: MutableStateFlow<String>,
    closeActivity: () -> Unit,
    startInRegisterMode: Boolean = false
) {
    // Defaults to the login routes; only an explicit true starts at registration.
    val startDestination =
        if (startInRegisterMode) Routes.RegistrationRoutes else Routes.LoginRoutes

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        registerLoginScreen(navController, title, closeActivity)
        registerUserRegistrationScreen(navController, title, closeActivity)
        registerRecoverPasswordScreen(navController, title)
        // Unlike its neighbours, the reset-password screen gets only the title flow and close
        // callback, not the controller.
        registerResetPasswordScreen(title,closeActivity)
        registerSendActivationEmailScreen(navController, title)
        registerPrivacyScreen(0, true, navController, title)
        registerPrivacyPoliticsScreen(navController, title)
        registerUserCompleteAccountScreen(navController, title, closeActivity)
        registerActivateEmailScreen(navController, title, closeActivity)
        registerSetPasswordScreen(navController, title)
    }
}
