package section

import android.content.Context
import app.article.ArticleViewModel
import app.news.ui.AppUiUtils
import kotlinx.coroutines.CoroutineScope

/**
 * A section screen's effect keyed on the selected section [refreshKey]: the screen of [section]
 * is visible when the two are the same. A hidden screen stops its TTS tracking; a visible one
 * sends its page view again and, coming back from a news item (navigatedToNews), offers the
 * interstitial — never in the "juegos" section. [continuation] is unused (the compiled lambda's
 * slot).
 */
class SectionLoadEffect(
    private val viewModel: ArticleViewModel,
    private val refreshKey: String?,
    private val section: String?,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val visible = refreshKey == section
        val state = viewModel.pageState
        state.isScreenVisible = visible
        if (!visible) {
            viewModel.resetTts()
            return
        }
        state.screenAnalyticsVisit = false
        viewModel.trackPageView()
        if (state.mSection != "juegos" && state.navigatedToNews) {
            AppUiUtils.findActivity(context)?.let { viewModel.interAdsManager.showInterstitialIfEligible(it) }
            // Cleared even without an activity, so one return from a news item offers at most one ad.
            state.navigatedToNews = false
        }
    }
}
