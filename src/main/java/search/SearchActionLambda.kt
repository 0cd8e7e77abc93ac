/*
 * Turns one untyped callback argument into a search-screen action chosen by the mode fixed at
 * construction: opening tag alerts, requesting an author photo, switching between author and tag
 * lists, opening a news item, or opening a video. Each branch casts p1 to the type it expects, so
 * passing the wrong type for a mode ends in a ClassCastException.
 */
package search

import android.net.Uri
import app.animation.TransitionType
import app.navigation.AppRoute
import app.navigation.NavCommand
import app.navigation.commands.navCommand
import app.news.ui.UiHelpers.isExpressUrl
import app.navigation.navigate
import app.screens.urlEncode
import app.search2.SearchTagViewEntity
import app.ui.common.UiHelpers
import app.ui.model.ListCardItem
import kotlinx.coroutines.flow.update

/** Single-argument callbacks of the search screen, selected by [mode]. */
class SearchActionLambda(private val viewModel: SearchViewModel2, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val searchTagViewEntity = p1 as SearchTagViewEntity
                viewModel.openAlerts(searchTagViewEntity.type, searchTagViewEntity.normalizedName)
            }
            1 -> {
                // p1 is an index into authorsList; an index outside the list gives null and
                // nothing is requested. TagUpdateLambda mode 1 is the callback, and its code reads
                // an index and a thumbnail URL.
                val idx = p1 as Int
                val tag = viewModel.uiState.value.authorsList.getOrNull(idx)
                if (tag != null) {
                    viewModel.photoRepository.getPhoto(tag.normalizedName, idx, viewModel.scope, TagUpdateLambda(viewModel, 1))
                }
            }
            2 -> {
                val it = p1 as String
                // Only the exact string "author" shows authors; every other value shows tags.
                viewModel.uiState.update { currentValue ->
                    currentValue.copy(state = if (it == "author") SearchState.ShowAuthors else SearchState.ShowTags)
                }
            }
            3 -> {
                val url = p1 as String
                val position = viewModel.items
                viewModel.numberResults.set(position, "newsList")
                // Express URLs are percent-encoded into the path, e.g. "a/b" becomes
                // "/express/a%2Fb"; other URLs go to the article route unchanged.
                val cmd = if (url.isExpressUrl()) {
                    val encoded = Uri.encode(url)
                    val path = "/express/{uri}".replace("{uri}", encoded)
                    navCommand(path, Pair("tail", false))
                } else {
                    AppRoute.article(url)
                }
                navigate(null, cmd, viewModel.navigator, 6)
            }
            else -> {
                val item = p1 as ListCardItem
                val newsUrl = item.newsUrl ?: ""
                val accountName = item.accountName
                val mediaId = item.mediaId
                val mediaTitle = item.mediaTitle
                val mediaDuration = item.mediaDuration
                val thumbnail = item.thumbnail
                val mediaUri = item.mediaUri
                val showAds = item.showAds
                val isLive = item.isLive
                // The video route needs both accountName and mediaId to be non-empty; a null
                // newsUrl falls back to an empty string for the URI route.
                val cmd = if (accountName.isNotEmpty() && mediaId.isNotEmpty()) {
                    AppRoute.videoRoute(accountName, mediaId, mediaTitle, mediaDuration, thumbnail, mediaUri, showAds, isLive)
                } else {
                    // Without account and media id the video is opened through its news URL.
                    val url = "/video/uri/{newsuri}".replace("{newsuri}", urlEncode(newsUrl))
                    NavCommand(url, UiHelpers.bundleOf())
                }
                navigate(TransitionType.DownTop, cmd, viewModel.navigator, 2)
            }
        }
    }
}
