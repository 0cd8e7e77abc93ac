/*
 * Fetches one page of search results for the category at position between fromId and toId, then
 * writes it into the view model's uiState. A fresh search (replace) swaps the list; any other
 * request appends to it. SearchViewModel2.requestResults builds and launches it. It reads the
 * allowed file types from selection and the cids from the shown categories. It then leaves the
 * returned cursor in pendingCursor, which the next non-refresh request takes.
 */
package app.search

import app.actions.ItemActionLambda
import app.category.NewsPaperBusiness as NewsArticle
import app.events.SearchResultsEvent
import app.ui4.UiUtils
import kotlinx.coroutines.flow.update

class ResultsLoader(
    private val viewModel: SearchViewModel2,
    private val fromId: Long?,
    private val toId: Long?,
    private val position: Int,
    private val cursor: Any?,
    private val replace: Boolean
) {
    suspend operator fun invoke() {
        val fileTypes = viewModel.selection.allowed
        // position must index the current categories list, or get throws; blank cids are dropped
        // before the fetch.
        val cids = viewModel.uiFlow.value.categories[position].cidList
            .filter { !it.isBlank() }
        // first is the next page's cursor, null when there is none; second is the page's items.
        val data: Pair<Any?, List<NewsArticle>> =
            viewModel.searchRepository.fetchByDateRange(fromId, toId, fileTypes, cids, cursor)

        // Only a fresh search that found something sends this; empty searches and appended pages
        // send no event.
        if (replace && data.second.isNotEmpty()) {
            viewModel.sendEvent(SearchResultsEvent(fromId, toId))
        }

        viewModel.uiState.update { state ->
            if (replace) {
                // This runs on its own on the dispatcher and is not awaited by this update.
                viewModel.launchInScope(viewModel.dispatcher) {
                    ResetStepAction(viewModel)()
                }
                state.copy(
                    results = data.second.map {
                        UiUtils.mapToUiModel(it, true, true, false, false,
                            ItemActionLambda(19, viewModel, it)
                        )
                    },
                    noResults = data.second.isEmpty(),
                    hasNext = data.first != null,
                    step = if (data.second.isEmpty()) SearchState.SEARCH else SearchState.RESULTS
                )
            } else {
                // Next page: combine the newly loaded items with the ones already shown
                state.copy(
                    results = concat(
                        state.results,
                        data.second.map {
                            UiUtils.mapToUiModel(it, true, true, false, false,
                                ItemActionLambda(19, viewModel, it)
                            )
                        }
                    ),
                    hasNext = data.first != null
                )
            }
        }

        // Stored after the state update; a null here makes loadMore do nothing.
        viewModel.pendingCursor = data.first
    }
}

/** [first]'s items, then [second]'s. */
private fun <T> concat(first: Collection<T>, second: Iterable<T>): List<T> = first + second
