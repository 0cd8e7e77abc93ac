/*
 * Saves the selected user, which may be null, in LoginPreferences, then opens the complete-account
 * route.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.models.User
import androidx.navigation.NavController

internal class LoginScreenUserSelected(private val navController: NavController) :
    (User?) -> Unit by { user ->
        LoginPreferences.temporalUser = user
        /**
         * A null user still navigates, after clearing the stored value.
         */
        navController.navigate(Routes.CompleteAccountRoutes)
    }
