/*
 * Loads the article list once, at construction, and exposes it with the start page as a StateFlow.
 * A fraud-check callback can later toggle isBlocked on that same flow.
 */
package app.images

import androidx.lifecycle.SavedStateHandle
import app.core.viewmodel.ScopedViewModel
import app.navigation2.NavigationManager
import app.news.ui.UiHelpers.isExpressUrl
import analytics.tracking.AnalyticsTracker2
import article.model.NewsPreview
import com.amazon.device.ads.t0_2
import fraudcheck.FraudCheckManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NewsViewModel(
    val repository: t0_2,
    val navigationManager: NavigationManager,
    val fraudCheckManager: FraudCheckManager,
    val analyticsManager: AnalyticsTracker2,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel(Dispatchers.IO) {
    val uiStateFlow: MutableStateFlow<UIState> = MutableStateFlow(
        UIState(
            newsList = emptyList(),
            startPage = 0,
            isBlocked = false
        )
    )
    val uiState = uiStateFlow.asStateFlow()

    /**
     * The saved state must hold "uri"; if it is missing, the !! throws NullPointerException during
     * construction.
     */
    val uri: String = savedStateHandle["uri"]!!

    init {
        // The fraud check's block (another device of the account reading) shows the capping notice while it lasts.
        fraudCheckManager.onLoadingChanged = { blocked -> uiStateFlow.update { it.copy(isBlocked = blocked) } }
    }

    /**
     * Declared before the init block below, because initializers run in source order; placed after
     * it, this = 0 would overwrite the index that block sets.
     */
    var currentIndex = 0

    init {
        uiStateFlow.update {
            // Express URLs are dropped before searching, so indices refer to the filtered list. If
            // uri itself is an express URL, the search misses and the fallback below applies.
            val articles = (repository.y("newsList", listOf(NewsPreview(url = uri))) as Iterable<NewsPreview>)
                .filterNot { it.url.isExpressUrl() }
            val index = articles.indexOfFirst { it.url == uri }
            currentIndex = if (index < 0) 0 else index
            // Example: for filtered URLs [a, b, uri], index is 2, so the pager opens on the third
            // article. When uri is absent, the list shrinks to uri alone and startPage is 0.
            if (index == -1) {
                it.copy(newsList = listOf(NewsPreview(url = uri)), startPage = 0)
            } else {
                it.copy(newsList = articles, startPage = index)
            }
        }
    }
}
