/*
 * Holds the navigation manager, an optional preference store and the analytics manager that
 * SplashStartupAction reads, on a scope using Dispatchers.IO.
 */
package app.splash

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import belromex.NotificationTagsStore as PreferenceStore
import kotlinx.coroutines.Dispatchers

class SplashViewModel(
    val navigationManager: NavigationManager,
    val preferences: PreferenceStore?,
    val analyticsManager: AnalyticsManager2,
) : ScopedViewModel(Dispatchers.IO)
