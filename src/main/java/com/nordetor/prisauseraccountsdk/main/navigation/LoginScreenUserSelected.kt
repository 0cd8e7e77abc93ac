package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import m8.w_2

/**
 * A null user is stored as is, which clears any earlier temporary user before the same route.
 */
private class LoginScreenUserSelected(private val navController: w_2) :
    (User?) -> Unit by { user ->
        LoginPreferences.temporalUser = user
        navController.s(Routes.CompleteAccountRoutes)
    }
