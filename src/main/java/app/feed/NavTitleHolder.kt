/*
 * Exposes the navigation controller's current route to Compose so that readers recompose when the
 * back stack changes.
 */
package app.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController

class NavTitleHolder(
    val navController: NavHostController,
    val content: Function2<*, *, *>?
) {
    // Route of the current back stack entry, or "" when there is none.
    val title: String
        @Composable get() {
            // Seeding with currentBackStackEntry gives the first composition a route before the
            // flow emits anything.
            var backstackEntry = navController.currentBackStackEntryFlow
                .collectAsState(initial = navController.currentBackStackEntry)
                .value
            var backstackEntry2 = if (backstackEntry != null) backstackEntry.destination else null
            // An entry whose destination has no route also yields null here, which ends up as "".
            val route = if (backstackEntry2 != null) backstackEntry2.route else null
            return route ?: ""
        }
}
