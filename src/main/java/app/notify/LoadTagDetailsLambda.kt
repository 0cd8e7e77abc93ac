/*
 * Builds the tag screen's first state: it fetches the user's entitlements and requests the tag's
 * first page. On success it fills the UI state with the mapped news, the tag's name and, for
 * authors, its image, and it stores tagInfo, newsItems and nextPageUrl on the view model. Whatever
 * the result, it then loads the saved tags with NewsListLambda kind 1, which may set
 * isFollowingTag. The view model launches it from init, after tagUrl is set.
 */
package app.notify

import android.net.Uri
import android.util.Log
import app.alerts.AlertsRepository
import app.network.ApiCallHelper
import app.listeners.TagCallback
import app.dispatch2.DispatchTask2
import app.mapping.toNewsPreview
import app.content.model2.NewsListBusiness
import result.ErrorResult
import result.SuccessResult
import app.tags.ContentKind
import app.tags.TagItemBusiness as TagItem
import com.bumptech.glide.f_2
import com.jalrevex.alerts.data.network.entities.request.TagPageRequest

/** Loads the entitlements and the first page of the tag, then checks whether the tag is followed. */
class LoadTagDetailsLambda(private val viewModel: NewsListViewModel) {

    suspend operator fun invoke() {
        // Fetched first because the news mapping below reads viewModel.entitlements.
        viewModel.entitlements = viewModel.entitlementsRepository.fetchEntitlements()

        val repo = viewModel.networkProvider.b as AlertsRepository
        val request = TagPageRequest(viewModel.type, viewModel.tag)
        val api = repo.apiService
        // On ErrorResult isLoading becomes false and newsList stays empty.
        when (
            val withMultipleArgs =
                ApiCallHelper.callApi(api, DispatchTask2(1, api, request), TagCallback(1, api, request))
        ) {
            is ErrorResult -> {
                Log.e("TagDetails", "Error")
                while (true) {
                    val value = viewModel._uiState.value
                    if (viewModel._uiState.compareAndSet(value, value.copy(isLoading = false))) break
                }
            }

            is SuccessResult -> {
                val newPage = withMultipleArgs.value as NewsListBusiness?
                if (newPage != null) {
                    val nextPage = newPage.nextPage
                    viewModel.nextPageUrl = nextPage ?: ""
                    val results = newPage.results
                    while (true) {
                        val value = viewModel._uiState.value
                        // An author is preferred over a tag; with neither, tagItem and tagInfo are
                        // null and nameTag becomes empty.
                        val first = newPage.authors.firstOrNull() ?: newPage.tags.firstOrNull()

                        val tagItem: TagItem? =
                            first?.let { b ->
                                TagItem(
                                    id = b.normalizedNamed.orEmpty(),
                                    idNotification = b.normalizedNamed.orEmpty(),
                                    name = b.name.orEmpty(),
                                    site = b.uri?.let { "${Uri.parse(it).host}" } ?: "news.example",
                                    url = viewModel._uiState.value.tagUrl,
                                    type = if (value.isAuthor) ContentKind.Author else ContentKind.Tag,
                                    image = b.image,
                                )
                            }
                        // Set inside the loop, so each retried compareAndSet rebuilds and
                        // reassigns it.
                        viewModel.tagInfo = tagItem
                        val newsList = results.map { f_2.R(it, null, viewModel.entitlements) }
                        val tagInfo = viewModel.tagInfo
                        val updated = value.copy(
                            newsList = newsList,
                            isLoading = false,
                            nameTag = (tagInfo?.name).orEmpty(),
                            imageTag = if (value.isAuthor) tagInfo?.image.orEmpty() else null,
                        )
                        if (viewModel._uiState.compareAndSet(value, updated)) break
                    }

                    // Replaces newsItems rather than appending, since this is the first page;
                    // LoadNextPageLambda appends later pages.
                    viewModel.newsItems = results.mapNotNull { it.toNewsPreview() }
                    viewModel.nextPageUrl = nextPage ?: ""
                }
            }
        }
        viewModel.userSettings.loadSavedTags(NewsListLambda(viewModel, 1))
    }
}
