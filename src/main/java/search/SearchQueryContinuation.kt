/*
 * Runs a fresh search for the given query: it marks the UI state as loading, refreshes
 * entitlements, calls the api through ApiCallHelper.safeApiCall and then either replaces the
 * results or clears them. Unlike the next-page loader, it overwrites newsList, authorsList,
 * tagsList, the count and items rather than appending to them. Every path ends with
 * trackSearchEvent for the query.
 */
package search

import analytics.tracking.AnalyticsTracker2 as AnalyticsManager2
import app.content.model2.NewsListBusiness
import result.ErrorResult
import result.SuccessResult
import app.mapping.toNewsPreview
import app.express2.ActionDispatcher
import app.callbacks3.CallbackLambda
import retrofit2.Call
import app.network.ApiCallHelper
import app.search.data.SearchRepository
import app.search.domain.toTagViewEntity
import article.model.NewsPreview
import com.bumptech.glide.f_2
import com.jalrevex.search.data.network.entities.request.SearchRequest
import kotlinx.coroutines.flow.update
import app.wrapper.ValueHolder

/** Runs a search for [query], fills the UI state with the results and reports the search to analytics. */
class SearchQueryContinuation(
    private val viewModel: SearchViewModel2,
    private val query: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Loading is set before any network work, so the state shows Loading for the whole
        // request.
        viewModel.uiState.update {
            it.copy(state = SearchState.Loading)
        }
        // Entitlements are fetched before the request because the mapping of each result below
        // reads them.
        viewModel.entitlements = viewModel.remoteConfig.getUserEntitlements()
        val searchRepository = viewModel.searchRepository.searchRepository as SearchRepository
        val request = SearchRequest("es", query)
        val api = searchRepository.api
        val repository = ApiCallHelper.safeApiCall(api, { ActionDispatcher(22, api, request)() as Call<Any?> }, CallbackLambda(14, api, request))
        when (repository) {
            is ErrorResult -> {
                // On failure the results are cleared and the event carries an error built from the
                // result's error value.
                viewModel.clearResults()
                viewModel.trackSearchEvent(
                    query,
                    AnalyticsManager2.buildErrorEvent(viewModel.analytics, "search", repository.error as ValueHolder?),
                )
            }
            is SuccessResult -> {
                val response = repository.value as NewsListBusiness?
                if (response != null && response.hasAnyItems()) {
                    // Paging starts afresh; a missing nextPage becomes an empty string.
                    viewModel.nextPageUrl = response.nextPage ?: ""
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            numberResults = response.totalResults,
                            state = SearchState.ShowNews,
                            newsList = response.results.map { item ->
                                f_2.R(item, query, viewModel.entitlements)
                            },
                            authorsList = response.authors.map { it.toTagViewEntity("author") },
                            tagsList = response.tags.map { it.toTagViewEntity("tag") },
                        )
                    }
                    val mappedResults = mutableListOf<NewsPreview>()
                    for (item in response.results) {
                        val preview = item.toNewsPreview()
                        if (preview != null) mappedResults.add(preview)
                    }
                    // items is replaced, not appended, and holds only the results whose
                    // toNewsPreview is non-null.
                    viewModel.items = mappedResults
                } else {
                    viewModel.clearResults()
                }
                viewModel.trackSearchEvent(
                    query,
                    if (response != null && response.hasAnyItems()) {
                        null
                    } else {
                        "app:search_datos_no_disponibles"
                    },
                )
            }
        }
    }
}
