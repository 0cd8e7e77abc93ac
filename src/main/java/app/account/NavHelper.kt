package app.account

import androidx.navigation.NavController

object NavHelper {
    /**
     * True when an entry for [route] is anywhere in the controller's back stack, the current one
     * included.
     */
    @JvmStatic
    fun isInBackStack(navController: NavController, route: String): Boolean =
        runCatching { navController.getBackStackEntry(route) }.isSuccess
}
