package app.search

import imaging.ImageLoaderBuilder
import app.core.viewmodel.ScopedViewModel
import app.category.NewsPaperConfig
import app.dispatch6.Dispatcher2
import app.navigation2.NavigationManager
import app.util2.TaggedHolder
import app.tracking.PageTracker
import app.news.ui.AppUiUtils
import kotlinx.coroutines.Dispatchers
import pages.PageSection
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SearchViewModel2(
    val navigationManager: NavigationManager,
    val filterRepository: TaggedHolder,
    val searchRepository: Dispatcher2,
    val tracker: composition.ArticleDependencies,
    val settings: ImageLoaderBuilder,
    val eventSender: PageTracker
) : ScopedViewModel(Dispatchers.IO) {
    val uiState = MutableStateFlow(
        UiState(
            categories = emptyList(),
            results = emptyList(),
            hasNext = false,
            noResults = false,
            step = SearchState.SEARCH
        )
    )
    val uiFlow = uiState.asStateFlow()

    var selection = NewsPaperConfig(emptyList(), emptyList())
    /**
     * Stays -1 until requestResults is first called.
     */
    var currentPage = -1
    var lastFilters: List<String>? = null
    var cachedFromId: Long? = null
    var cachedToId: Long? = null
    var pendingCursor: Any? = null
    var pendingFlag: Boolean = false

    /**
     * The screen's one-off events: the page views to send (the search form each time it shows, a
     * fresh search's results). Queued without bound, each handed to one collector: the screen
     * (SearchScreenHost) collects them while it is shown and passes each back to [onEvent].
     */
    private val eventChannel = Channel<PageSection>(Channel.UNLIMITED)
    val events: Flow<PageSection> = eventChannel.receiveAsFlow()

    /** Queues [event] for the screen (never suspends; dropped only once the view model is gone). */
    fun sendEvent(event: PageSection) {
        eventChannel.trySend(event)
    }

    /** One event the screen collected: its page view goes to the tracker. */
    fun onEvent(event: PageSection) = eventSender.trackPage(event)

    companion object {
        // Stores the query and either restarts the search (refresh) or loads the next page via the pending cursor
        fun requestResults(
            viewModel: SearchViewModel2,
            page: Int = viewModel.currentPage,
            fromId: Long? = viewModel.cachedFromId,
            toId: Long? = viewModel.cachedToId,
            refresh: Boolean = true
        ) {
            // Stored even when paging returns early, so a later refresh repeats this query.
            viewModel.currentPage = page
            viewModel.cachedFromId = fromId
            viewModel.cachedToId = toId

            if (refresh) {
                // Only a refresh shows LOADING. Paging keeps the current results on screen while
                // the next page loads.
                viewModel.uiState.update { state -> state.copy(step = SearchState.LOADING) }
            }

            // Paging with no cursor does nothing. This happens when there are no more pages or a
            // page is already loading.
            if (!refresh && viewModel.pendingCursor == null) return

            val cursor = if (refresh) null else viewModel.pendingCursor
            // Cleared before the launch so a second paging call made during this load stops at the
            // check above and does not load the same page twice.
            viewModel.pendingCursor = null

            viewModel.launchInScope(viewModel.dispatcher) {
                ResultsLoader(viewModel, fromId, toId, page, cursor, refresh)()
            }
        }
    }

    /**
     * Each time the screen shows: the search page view (SearchActionFunction 0; queued for [events]), and the
     * publications re-read (FilterObserver: fills the categories the first time, re-runs the shown
     * search when the allowed types changed meanwhile).
     */
    fun onResume() {
        sendEvent(PageSection.Search)
        launchInScope(dispatcher) { FilterObserver(this)() }
    }

    /** System back: from the results back to the form, else leave (SearchActionFunction 1). */
    fun onBackPressed() = returnToSearch()

    /** The toolbar's back icon, as system back (SearchActionFunction 2). */
    fun onBackClicked() = returnToSearch()

    /** The toolbar's close icon leaves the search (SearchActionFunction 3). */
    fun onCloseClicked() = AppUiUtils.applyRightLeftTransition(navigationManager)

    /** The next page of results, when one is pending (SearchActionFunction 4). */
    fun loadMore() {
        if (pendingCursor != null) requestResults(this, refresh = false)
    }

    /** Closes the "no results" notice (SearchActionFunction's default case). */
    fun clearSearch() {
        uiState.update { state -> state.copy(noResults = false) }
    }

    /** The form's search: the category at [position] between the picked days (null when unset). */
    fun requestResults(position: Int, fromId: Long?, toId: Long?) =
        requestResults(this, position, fromId, toId, true)

    fun returnToSearch() {
        // From RESULTS, back returns to the SEARCH step on this screen. From any other step it
        // navigates away.
        when (uiFlow.value.step) {
            SearchState.RESULTS -> {
                uiState.update { state ->
                    state.copy(step = SearchState.SEARCH)
                }
            }
            else -> AppUiUtils.applyRightLeftTransition(navigationManager)
        }
    }
}
