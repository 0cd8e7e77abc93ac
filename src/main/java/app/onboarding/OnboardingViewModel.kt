/*
 * Holds the navigation manager and the analytics tracker used by the onboarding actions, and runs
 * its scope on the IO dispatcher. When asked to open the home page, it pushes the /home/frontPage
 * route with an empty bundle.
 */
package app.onboarding

import analytics.tracking.AnalyticsTracker2
import app.core.viewmodel.ScopedViewModel
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers
import androidx.core.os.bundleOf

class OnboardingViewModel(
    val navigationManager: NavigationManager,
    val analyticsManager: AnalyticsTracker2
) : ScopedViewModel(Dispatchers.IO) {

    fun openHomePage() {
        val cmd = NavCommand("/home/frontPage", bundleOf())
        AppUiUtils.pushScreen(navigationManager, cmd)
    }
}
