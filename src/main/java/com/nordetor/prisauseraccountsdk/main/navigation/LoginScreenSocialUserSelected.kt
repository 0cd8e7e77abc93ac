package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.auth_provider.SocialNetworkUser
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import m8.w_2

/**
 * The social user is stored before the route is requested and stays until the register action
 * clears it.
 */
private class LoginScreenSocialUserSelected(private val navController: w_2) :
    (SocialNetworkUser) -> Unit by { socialUser ->
        LoginPreferences.temporalSocialNetworkUser = socialUser
        navController.s(Routes.CompleteAccountRoutes)
    }
