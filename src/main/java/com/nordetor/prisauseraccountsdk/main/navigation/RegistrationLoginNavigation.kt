/*
 * Callback for moving from registration to login: it posts
 * LoginMarcadoEvent.NavigateFromRegisterToLogin through AccountManager, then navigates to
 * Routes.LoginRoutes with RegistrationLoginOptions.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent

internal class RegistrationLoginNavigation(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The event is posted before navigating, so it is already sent even if navigate throws.
        AccountManager.postMarcadoEvent(LoginMarcadoEvent.NavigateFromRegisterToLogin)
        navController.navigate(
            route = Routes.LoginRoutes,
            builder = RegistrationLoginOptions
        )
    }

}
