/*
 * Type 0 records a page view for the onboarding login-required screen by setting the tracker's
 * current content and clearing errorType before trackPageView. Any other type opens the home page
 * through the view model.
 */
package app.onboarding

import analytics3.AnalyticsItem
import analytics.tracking.AnalyticsTracker2
import analytics3.ScreenType

class OnboardingAction(
    private val attachedViewModel: OnboardingViewModel,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // Formats to epmas:onboarding requiere-login.
                val screenName = String.format("%s:%s", "epmas", "onboarding requiere-login")
                val analyticsTracker2: AnalyticsTracker2 = attachedViewModel.analyticsManager
                analyticsTracker2.currentContent = AnalyticsItem(screenName, "epmas onboarding requiere-login", null, "epmas", "", null, ScreenType.OTHER, "suscripcion", null, "epmas", String.format("%s>%s", "epmas", "onboarding requiere-login"), false)
                analyticsTracker2.errorType = ""
                analyticsTracker2.trackPageView(null)
            }
            else -> {
                attachedViewModel.openHomePage()
            }
        }
    }
}
