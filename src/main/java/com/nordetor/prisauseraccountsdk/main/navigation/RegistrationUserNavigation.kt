/*
 * Callback that stores the given user in LoginPreferences.temporalUser and then pushes
 * Routes.CompleteAccountRoutes with default options.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavController
import com.nordetor.prisauseraccountsdk.common.data.preferences.LoginPreferences
import com.nordetor.prisauseraccountsdk.common.domain.models.User

internal class RegistrationUserNavigation(
    private val navController: NavController
) : (User) -> Unit {
    override fun invoke(user: User) {
        // The user is set before navigation starts, and the route is passed without it.
        LoginPreferences.temporalUser = user
        navController.navigate(Routes.CompleteAccountRoutes)
    }

}
