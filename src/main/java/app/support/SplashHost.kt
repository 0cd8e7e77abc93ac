package app.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.deeplink.DeeplinkEvent
import app.navigation2.NavigationManager
import app.screens.AppNavHost
import app.ui.common2.ComposeUiUtils

/**
 * The launcher's content (ScreenContentRenderer kind 5, as MainActivity's own setContent does it):
 * the app's navigation host, which starts at the splash; the splash waits [splashTime] ms. The
 * commands queued on [navigationManager] run against this host's controller. [deeplink] (null:
 * none) is what the splash opens, [modifier] (null: none) sizes the host. [showRadio], the
 * activity's radio-player flag, is not read here: the player is not part of this host.
 */
@Composable
fun ComposeUiUtils.showSplash(
    navigationManager: NavigationManager,
    showRadio: Boolean,
    splashTime: Long,
    deeplink: DeeplinkEvent?,
    modifier: Modifier?,
) {
    val navController = rememberNavController()
    LaunchedEffect(navController) {
        navigationManager.commandFlow.collect { command -> command(navController) }
    }
    AppNavHost(modifier ?: Modifier, navController, null, {}, {}, {}, 0, splashTime, deeplink ?: DeeplinkEvent(null))
}
