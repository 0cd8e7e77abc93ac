package app.splash

import analytics3.AnalyticsItem
import analytics3.ScreenType
import app.navigation.NavCommand
import routing.navigate
import storage.SharedPreferencesStorage

/**
 * kind 0 tracks the update screen; any other value takes the skip path.
 */
class SplashStartupAction(val owner: SplashViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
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
                analyticsManager.currentScreen = screen
                // Cleared so a previous screen's extra is not sent with this one.
                analyticsManager.currentScreenExtra = ""
                analyticsManager.trackCurrentScreen(null)
            }
            // Remembers the skipped version and opens the front page
            else -> {
                (owner.preferences!!.dataSource.storage as SharedPreferencesStorage)
                    .putString("18.0.0", "last_skipped_version")
                // Navigates only after the skipped version has been stored.
                owner.navigationManager.navigate(NavCommand("/home/frontPage", mapOf()))
            }
        }
    }
}
