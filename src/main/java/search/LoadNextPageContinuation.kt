/*
 * Fetches the page at the view model's stored next-page URL through the search repository's api
 * and ApiCallHelper.safeApiCall, then extends two result holders: the items list of NewsPreview
 * values and the newsList of the UI state. The stored URL is read and emptied first, and is
 * refilled only from a successful response; errors leave everything else as it was.
 */
package search

import app.content.model2.NewsListBusiness
import result.ErrorResult
import result.SuccessResult
import app.mapping.toNewsPreview
import app.express2.ActionDispatcher
import app.callbacks3.CallbackLambda
import retrofit2.Call
import app.network.ApiCallHelper
import app.search.data.SearchRepository
import article.model.NewsPreview
import com.bumptech.glide.f_2
import com.jalrevex.search.data.network.entities.request.SearchNextRequest
import kotlinx.coroutines.flow.update

/** Loads the next page of search results and appends it to the current results. */
class LoadNextPageContinuation(
    private val viewModel: SearchViewModel2,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val currentPage = viewModel.nextPageUrl
        // Emptied before the request, so after an ErrorResult or a null response the stored URL
        // stays empty.
        viewModel.nextPageUrl = ""
        val searchRepository = viewModel.searchNextRepository.searchRepository as SearchRepository
        val request = SearchNextRequest(currentPage)
        val api = searchRepository.api
        val repository = ApiCallHelper.safeApiCall(api, { ActionDispatcher(23, api, request)() as Call<Any?> }, CallbackLambda(15, api, request))
        when (repository) {
            is ErrorResult -> Unit
            is SuccessResult -> {
                val response = repository.value as NewsListBusiness?
                if (response != null) {
                    // A missing nextPage is kept as an empty string.
                    viewModel.nextPageUrl = response.nextPage ?: ""
                    val updatedList = viewModel.items
                    val mappedResults = mutableListOf<NewsPreview>()
                    for (item in response.results) {
                        val preview = item.toNewsPreview()
                        // Entries whose toNewsPreview gives null are dropped, so items may grow by
                        // fewer entries than response.results has.
                        if (preview != null) mappedResults.add(preview)
                    }
                    viewModel.items = updatedList + mappedResults
                    viewModel.uiState.update { currentState ->
                        val newItems = response.results.map { item ->
                            f_2.R(item, viewModel.uiState.value.query, viewModel.entitlements)
                        }
                        currentState.copy(newsList = currentState.newsList + newItems)
                    }
                }
            }
        }
    }
}
