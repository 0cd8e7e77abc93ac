/*
 * Same setup as the first argument: a string-typed argument that may be absent or null.
 */
package com.nordetor.prisauseraccountsdk.main.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object ActivateEmailScreenArgument2 : (NavArgumentBuilder) -> Unit by {
    it.type = NavType.StringType
    it.nullable = true
}
