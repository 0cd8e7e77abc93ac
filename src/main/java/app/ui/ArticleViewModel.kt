package app.ui

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager
import app.callbacks3.NotificationConfigEditor as SettingsRepository
import androidx.core.os.bundleOf
import app.animation.TransitionType
import app.bridge2.DelegatingAdapter
import app.core.viewmodel.ScopedViewModel
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import kotlinx.coroutines.Dispatchers

/**
 * This is a view model class for article screen.
 *
 * @param navigationManager The manager used to navigate between screens.
 * @param settingsRepository The repository class for settings.
 * @param analyticsManager The analytics manager class.
 */
class ArticleViewModel(
    val navigationManager: NavigationManager,
    val settingsRepository: SettingsRepository?,
    val analyticsManager: AnalyticsManager
) : ScopedViewModel(Dispatchers.IO) {

    /** Sends the page view of the onboarding page titled [title] (OnboardingScreen, on each page shown). */
    fun trackOnboardingPage(title: String) {
        PageNameUpdater(this, title).update()
    }

    /**
     * The pager's "try now" (ActionFunction 0): stores this version as "last_version_code", so the
     * next start skips the onboarding, and opens the front page.
     */
    fun completeOnBoarding() {
        settingsRepository?.let { (it.settings.preferenceStore as DelegatingAdapter).putPreference("18.0.0", "last_version_code") }
        navigationManager.navigateTo(NavCommand("/home/frontPage", bundleOf()), TransitionType.LeftRight)
    }
}
