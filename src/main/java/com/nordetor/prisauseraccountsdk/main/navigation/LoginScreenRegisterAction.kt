/*
 * Starts registration from login by clearing both temporary users in LoginPreferences, posting
 * NavigateFromLoginToRegister through AccountManager, and then opening the registration route.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.LoginMarcadoEvent
import androidx.navigation.NavController

internal class LoginScreenRegisterAction(private val navController: NavController) : () -> Unit by {
    /**
     * Both values are cleared before navigating, so no earlier selection remains stored.
     */
    LoginPreferences.temporalSocialNetworkUser = null
    LoginPreferences.temporalUser = null
    AccountManager.postMarcadoEvent(LoginMarcadoEvent.NavigateFromLoginToRegister)

    navController.navigate(Routes.RegistrationRoutes)
}
