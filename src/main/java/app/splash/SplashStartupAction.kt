/*
 * Runs one of two splash actions as a no-argument callback tied to a SplashViewModel, chosen by
 * kind. Kind 0 sends a page view for the update-required onboarding screen. Any other value stores
 * a skipped version under last_skipped_version and navigates to the front page.
 */
package app.splash

import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.bridge2.DelegatingAdapter as SharedPreferencesStorage
import android.os.Bundle

class SplashStartupAction(val owner: SplashViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        // The else branch needs owner.preferences to be non-null, or the !! throws before
        // navigating.
        when (kind) {
            // Tracks the screen that asks for an update
            0 -> {
                val pageName = String.format("%s:%s", "epmas", "onboarding requiere-actualizar")
                val hierarchy = String.format("%s>%s", "epmas", "onboarding requiere-actualizar")
                val screen = AnalyticsItem(
                    pageName, "epmas onboarding requiere-actualizar", null, "epmas", "", null,
                    ScreenType.OTHER, "otros", null, "epmas", hierarchy, false,
                )
                val analyticsManager = owner.analyticsManager
                analyticsManager.currentContent = screen
                analyticsManager.errorType = ""
                analyticsManager.trackPageView(null)
            }
            // Remembers the skipped version and opens the front page
            else -> {
                (owner.preferences!!.preferences.preferenceStore as SharedPreferencesStorage)
                    .putPreference("18.0.0", "last_skipped_version")
                // Navigation happens only after the version is stored, so a store write that
                // throws skips it.
                AppUiUtils.navigate(owner.navigationManager, NavCommand("/home/frontPage", Bundle()))
            }
        }
    }
}
