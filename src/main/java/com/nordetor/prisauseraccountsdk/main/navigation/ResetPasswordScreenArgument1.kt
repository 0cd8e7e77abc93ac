/*
 * Declares a navigation argument as a nullable string, so a route or deep link may leave it out.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ResetPasswordScreenArgument1 : (NavArgumentBuilder) -> Unit by {
    it.type = NavType.StringType
    it.nullable = true
}
