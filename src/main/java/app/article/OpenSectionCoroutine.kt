/*
 * Syncs screen visibility with the selected section. Leaving the section stops text-to-speech.
 * Entering it records a page view and, outside the games section, shows a pending interstitial
 * once and launches the user-level ad action.
 */
package app.article

import android.content.Context
import app.news.ui.AppUiUtils

/** Corutina que actualiza la visibilidad de la pantalla al cambiar de sección. */
class OpenSectionCoroutine(
    private val viewModel: ArticleViewModel,
    private val currentSection: String,
    private val targetSection: String,
    private val context: Context
) {
    suspend fun run() {
        val isScreenVisible = currentSection == targetSection
        val state = viewModel.pageState
        state.isScreenVisible = isScreenVisible

        if (!isScreenVisible) {
            viewModel.resetTts()
        } else {
            state.screenAnalyticsVisit = false
            viewModel.trackPageView()

            if (state.mSection != "juegos") {
                if (state.navigatedToNews) {
                    AppUiUtils.findActivity(context)?.let { activity ->
                        viewModel.interAdsManager.show(activity)
                    }
                    // The flag is cleared even when no activity is found, so the interstitial is
                    // tried once per navigation.
                    state.navigatedToNews = false
                }
                viewModel.launchInScope(viewModel.messagingTokens, UserLevelAdAction(viewModel, context))
            }
        }
    }
}
