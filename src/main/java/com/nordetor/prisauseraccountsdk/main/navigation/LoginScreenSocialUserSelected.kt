/*
 * Stores the chosen social-network user in LoginPreferences, then opens the complete-account
 * route.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import androidx.navigation.NavController

internal class LoginScreenSocialUserSelected(private val navController: NavController) :
    (SocialNetworkUser) -> Unit by { socialUser ->
        LoginPreferences.temporalSocialNetworkUser = socialUser
        /**
         * Navigation happens only after the social user is stored, and the temporary plain user is
         * left unchanged.
         */
        navController.navigate(Routes.CompleteAccountRoutes)
    }
