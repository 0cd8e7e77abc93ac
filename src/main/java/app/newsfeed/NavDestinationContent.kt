package app.newsfeed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.compose.ComposeNavigator

/**
 * The composable body of a navigation-compose destination (ComposeNavigator.Destination's content,
 * which the library keeps internal: read by reflection), as the animated route host draws it.
 */
@Suppress("UNCHECKED_CAST")
internal val NavDestination.content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    get() {
        val getter = ComposeNavigator.Destination::class.java.getDeclaredMethod("getContent\$navigation_compose_release")
        getter.isAccessible = true
        return getter.invoke(this as ComposeNavigator.Destination) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    }
