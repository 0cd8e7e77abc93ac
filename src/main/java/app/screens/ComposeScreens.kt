package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.deeplink.DeeplinkEvent
import app.launch.DeeplinkCoroutine
import app.launch.SplashViewModel
import app.navigation2.AppNavGraph
import app.navigation2.TransitionState
import app.splash.SplashScreen

/**
 * The app's navigation host: the graph of AppNavGraph, starting at "/splash". Every destination
 * enters and exits with the transition the last navigation command stored in TransitionState.
 */
@Composable
fun AppNavHost(
    modifier: Modifier,
    navController: NavHostController,
    contentDescription: Int?,
    onMyZoneClick: () -> Unit,
    onFinderSelected: (String) -> Unit,
    onSectionSelected: (String) -> Unit,
    index: Int,
    sessionId: Long,
    deeplink: DeeplinkEvent,
) {
    NavHost(
        navController = navController,
        startDestination = "/splash",
        modifier = modifier,
        enterTransition = { TransitionState.getCurrentTransition().enterTransition },
        exitTransition = { TransitionState.getCurrentTransition().exitTransition },
        builder = AppNavGraph(
            sessionId,
            deeplink,
            contentDescription,
            onMyZoneClick,
            onFinderSelected,
            onSectionSelected,
            index,
            navController
        )
    )
}

/**
 * The splash destination: draws the splash screen while SplashViewModel picks the first route,
 * after waiting [sessionId] milliseconds on the first start without a deeplink.
 */
@Composable
fun SplashWithDeeplink(sessionId: Long, deeplink: DeeplinkEvent) {
    val viewModel: SplashViewModel = hiltViewModel()
    val context = LocalContext.current
    val state = viewModel.stateFlow.collectAsState()
    LaunchedEffect(deeplink, state.value.onSplash, block = DeeplinkCoroutine(viewModel, sessionId, deeplink, context, state))
    SplashScreen()
}
