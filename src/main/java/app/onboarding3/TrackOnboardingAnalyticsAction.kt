/*
 * Records a page view for the current onboarding step and then scrolls the pager to that step. The
 * 1-based page in the UI state is mapped to a 0-based pager index and to a screen name. The
 * analytics item is set on the manager before trackPageView runs.
 */
package app.onboarding3

import analytics3.AnalyticsItem
import analytics3.ScreenType

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

class TrackOnboardingAnalyticsAction(
    private val viewModel: OnboardingViewModel,
    private val notificationRepository: PagerState,
    private val uiStateSource: State<UIState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // For example, page 1 gives "edicion", page 2 gives "notificaciones", and page 3 or any
        // other value gives "registro".
        val currentScreen = when (uiStateSource.value.page - 1) {
            0 -> "edicion"
            1 -> "notificaciones"
            else -> "registro"
        }

        // For page 1 this gives "campanas:onboarding primera instalacion:edicion".
        val adobe = String.format(
            "%s:%s:%s",
            "campanas",
            "onboarding primera instalacion",
            currentScreen
        )

        val nolotiene = "campanas onboarding primera instalacion " + currentScreen

        // Unlike the other two strings, the GA4 value has no screen part, so it is the same for
        // every step.
        val ga4 = String.format(
            "%s>%s",
            "campanas",
            "onboarding primera instalacion"
        )

        val content = AnalyticsItem(
            adobe = adobe,
            nolotienes = nolotiene,
            ga4 = ga4,
            pagetypeContent = "campanas",
            screenType = ScreenType.OTHER,
            section = "otros",
            brand = "campanas",
        )

        val analyticsManager = viewModel.analyticsManager
        analyticsManager.currentPageItem = content
        // The label is cleared so no label set for an earlier screen carries into this view.
        analyticsManager.currentPageLabel = ""
        analyticsManager.trackPageView(null)

        // Move to the page that matches the current onboarding step
        notificationRepository.animateScrollToPage(uiStateSource.value.page - 1)
    }
}
