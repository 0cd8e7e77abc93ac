/*
 * Holds the search screen's state in a MutableStateFlow and exposes it read-only as state. On
 * creation it reads the required "query" argument from SavedStateHandle, stores it in the UI state
 * and runs search on it. search launches the query work only for queries longer than two
 * characters; shorter ones clear the lists and record a page view. Every query is also reported as
 * an on-site search. onBack and openAlerts send navigation through the NavigationManager.
 */
package search

import app.adapter.Adapter2
import analytics.tracking.AnalyticsTracker2
import analytics.tracking.TrackOnsiteSearch
import analytics3.AnalyticsItem
import analytics3.ScreenType
import androidx.lifecycle.SavedStateHandle
import composition.ArticleDependencies
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements
import app.dispatch6.Dispatcher2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import app.navigation2.NavigationManager
import app.navigation.NavCommand
import app.handlers.SharedHandler
import app.handler.TaggedHandler
import app.news.ui.AppUiUtils
import app.core.viewmodel.ScopedViewModel
import search.SearchState as SearchStatus
import article.model.NewsPreview

class SearchViewModel2(
    val searchRepository: Adapter2,
    val searchNextRepository: Dispatcher2,
    private val navigationManager: NavigationManager,
    private val stringProvider: ArticleDependencies,
    val remoteConfig: SharedHandler,
    val analytics: AnalyticsTracker2,
    private val dispatcher2: TaggedHandler,
    savedStateHandle: SavedStateHandle
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Declared before init, so it already exists when init updates it; callers outside should read
     * state rather than mutate this.
     */
    val uiState = MutableStateFlow(
        SearchUiState(
            query = "",
            numberResults = 0,
            state = SearchStatus.Loading,
            newsList = emptyList(),
            authorsList = emptyList(),
            tagsList = emptyList()
        )
    )

    val state = uiState.asStateFlow()

    /** The navigation manager under the name the screen's actions read (SearchActionLambda). */
    val navigator: NavigationManager get() = navigationManager

    /**
     * Throws NullPointerException during construction if the screen was opened without a "query"
     * argument.
     */
    val initialQuery: String = savedStateHandle.get<String>("query")!!

    var searchText: String = ""
    var entitlements: UserEntitlements = UserEntitlements()
    var pendingItems: List<Any> = emptyList()

    /** The results of the last search as article previews, and the url of its next page ("" for none). */
    var items: List<NewsPreview> = emptyList()
    var nextPageUrl: String = ""

    init {
        // Guardar la consulta inicial en el estado
        uiState.update { currentState -> currentState.copy(query = initialQuery) }

        // Realizar la búsqueda inicial
        search(initialQuery)
    }

    /**
     * Maneja el evento de clic en el boton atrás.
     */
    fun onBack() {
        // From the authors or tags sub-list, back returns to the news list instead of leaving the
        // screen.
        when (uiState.value.state) {
            SearchStatus.ShowAuthors,
            SearchStatus.ShowTags -> {
                uiState.update { it.copy(state = SearchStatus.ShowNews) }
            }

            else -> {
                AppUiUtils.applyRightLeftTransition(navigationManager)
            }
        }
    }

    fun openAlerts(type: String, normalizedName: String) {
        // Example: type "tag" and normalizedName "lluvia" give the route "/alerts/tag/lluvia"; the
        // command carries an empty bundle.
        val route = "/alerts/{type}/{tag}"
            .replace("{type}", type)
            .replace("{tag}", normalizedName)
        val request = NavCommand(
            route,
            bundleOf(*arrayOf())
        )
        AppUiUtils.navigateWithTransition(null, request, navigationManager)
    }

    fun trackSearchEvent(searchingText: String, pageUrl: String?) {
        // Example: searchingText "lluvia" gives pageName "buscador:lluvia", pageTitle "buscador
        // lluvia" and pageType "buscador>lluvia".
        val pageName = String.format(
            "%s:%s",
            "buscador",
            searchingText
        )
        val pageTitle = String.format(
            "%s %s",
            "buscador",
            searchingText
        )
        val pageType = String.format(
            "%s>%s",
            "buscador",
            searchingText
        )

        val item = AnalyticsItem(
            pageName, pageTitle, null, "buscador", "", null, ScreenType.OTHER, "buscador",
            null, "buscador", pageType, false
        )
        // The tracker's current content and error type are set before trackPageView is called with
        // the page url, which is null for short queries.
        analytics.currentContent = item
        analytics.errorType = ""
        analytics.trackPageView(pageUrl)
    }

    /**
     * Busca si la consulta tiene más de dos caracteres; si no, limpia los resultados.
     */
    fun search(query: String) {
        // Example: "ab" has length 2 and only clears the results, while "abc" starts the query
        // work.
        if (query.length > 2) {
            launchInScope(dispatcher) {
                SearchQueryContinuation(this, query).invoke()
            }
        } else {
            clearResults()
            trackSearchEvent(query, null)
        }
        // Runs for every query regardless of length, on the tracker's own scope rather than the
        // view model's.
        analytics.scope.launch {
            TrackOnsiteSearch(analytics, query).track()
        }
    }

    fun clearResults() {
        // Only the status and the three lists are reset; query and numberResults keep their
        // previous values.
        uiState.update { currentState ->
            currentState.copy(
                state = SearchStatus.Empty,
                newsList = emptyList(),
                authorsList = emptyList(),
                tagsList = emptyList()
            )
        }
    }
}

/** The search repository that the screen's two use cases (Adapter2 kind 15, Dispatcher2 kind 12) hold. */
internal val Adapter2.searchRepository: Any? get() = delegate
internal val Dispatcher2.searchRepository: Any? get() = target
