/*
 * Fetches the page at the view model's nextPageUrl through the alerts repository. On success it
 * appends the results to newsItems and to the news list in the UI state, then stores the following
 * page's URL.
 */
package app.notify

import app.alerts.AlertsRepository
import app.network.ApiCallHelper
import app.listeners.TagCallback
import app.dispatch2.DispatchTask2
import app.mapping.toNewsPreview
import app.content.model2.NewsListBusiness
import result.ErrorResult
import result.SuccessResult
import com.bumptech.glide.f_2
import com.jalrevex.alerts.data.network.entities.request.NextPageRequest

/** Loads the next page of news and appends it to the current list. */
class LoadNextPageLambda(private val viewModel: NewsListViewModel) {

    suspend operator fun invoke() {
        val url = viewModel.nextPageUrl
        // Cleared before the request and restored after an ErrorResult, so a later call can
        // request the same page again.
        viewModel.nextPageUrl = ""
        val repo = viewModel.apiHolder.value as AlertsRepository
        val request = NextPageRequest(url)
        val api = repo.apiService
        when (val result = ApiCallHelper.callApi(
            api,
            DispatchTask2(2, api, request),
            TagCallback(2, api, request),
        )) {
            is ErrorResult -> {
                viewModel.nextPageUrl = url
            }
            is SuccessResult -> {
                // A null body leaves nextPageUrl empty and both lists unchanged.
                val pageData = result.value as NewsListBusiness?
                if (pageData != null) {
                    val nextPageUrl = pageData.nextPage
                    viewModel.nextPageUrl = nextPageUrl ?: ""
                    val results = pageData.results
                    val existingItems = viewModel.newsItems
                    // newsItems drops results whose preview conversion gives null, while newsList
                    // below maps every result, so the two lists can differ in length.
                    viewModel.newsItems =
                        existingItems + results.mapNotNull { nb -> nb.toNewsPreview() }
                    // Retries the copy until compareAndSet wins, so a state change made elsewhere
                    // between the read and the write is not overwritten; the mapping is rebuilt on
                    // each try.
                    while (true) {
                        val value = viewModel._uiState.value
                        val updated = value.copy(
                            newsList = value.newsList + results.map { nb ->
                                f_2.R(nb, null, viewModel.entitlements)
                            },
                        )
                        if (viewModel._uiState.compareAndSet(value, updated)) break
                    }
                }
            }
        }
    }
}
