package app.startup

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Start-up timestamps (epoch milliseconds): splashStart is set when the splash starts picking the
 * first route (SplashViewModel.resolveRoute).
 */
object StartupTimes {
    val splashStart = MutableStateFlow(0L)
}
