/*
 * Turns read-later screen events into navigation, list reloads and UIState changes on the owner
 * view model. Navigation goes through AppUiUtils with owner.navigationManager. State changes go
 * through owner._uiState.update, whose lambda kotlinx may run more than once under contention, so
 * each branch builds a fresh copy from currentState. Saved-url lists and fetched posts both feed
 * readLaterInfo. The first url list seeds owner.pendingIds and starts loadLaterItems, later lists
 * only reflag existing cards, and fetched posts become cards merged in front of the list.
 */
package feed

import android.net.Uri

import android.os.Bundle

import animation.AppBase
import app.animation.TransitionType
import app.navigation.AppRoute
import app.navigation.videoPlayer
import app.news.ui.AppUiUtils
import app.news.ui.UiHelpers.isExpressUrl
import article.model.NewsPreview
import article.model.PrimaryPhoto
import article.model.PrimaryVideo

import kotlinx.coroutines.flow.update


import app.navigation.NavCommand
import androidx.navigation.NavBackStackEntry
import article.model.NewsDetailBusiness as Post
import app.ui.model.ListCardItem as ReadLaterItem

/**
 * One callback object dispatches on type. 0 opens an entry, 1 toggles the item at a position, 2 opens a video,
 * 3 and 5 refresh, 4 reloads on return to "readlater", 6 syncs the saved urls, and any other type
 * prepends posts. Each branch casts obj to a fixed type, so a mismatched argument throws
 * ClassCastException.
 */
class NewsActionHandler(private val owner: ReadLaterViewModel, private val type:Int) : (Any?)->Unit {
    override fun invoke(obj:Any?) {
        when (type) {
            0 -> {
                // obj is the entry's url, which picks the route and also becomes its parameter.
                val route = obj as String
                // Every card that has a newsUrl is stored under "newsList" before navigating, and
                // cards with a null url are dropped.
                val items = owner.uiState.value.readLaterInfo.mapNotNull { it.newsUrl?.let { url ->
                    NewsPreview(url = url) } }

                owner.contentRepository.putValue(items, "newsList")

                // Uri.encode also escapes slashes, so the whole url fits in one route segment:
                // "a/b" becomes "/express/a%2Fb".
                val navCommand = if (route.isExpressUrl()) {
                    val wr = "/express/{uri}".replace(
                        "{uri}", Uri.encode(
                            route
                        )
                    )
                    AppBase.buildRoute(wr, Pair("tail", false))
                } else {
                    AppRoute.newsRoute(route)
                }
                AppUiUtils.navigateWithTransition(null, navCommand, owner.navigationManager, 6)
            }
            1 -> {
                val postPosition = obj as  Int
                owner.toggleItem(postPosition)
            }
            2 -> {
                val articleSlide = obj as ReadLaterItem
                // A missing url becomes an empty string, which still produces a route.
                val route = articleSlide.newsUrl ?: ""
                // If either field is empty, the url-based route with an empty Bundle is used. The
                // card's media fields go to videoRoute only when both are present.
                val navCommand = if (articleSlide.accountName.isEmpty() || articleSlide.mediaId.isEmpty()) {
                    Uri.encode(route).let {
                        "/video/uri/{newsuri}".replace("{newsuri}", it)
                    }.let {
                        NavCommand(it, Bundle())
                    }
                } else {
                    AppRoute.videoPlayer.videoRoute(
                        articleSlide.accountName,
                        articleSlide.mediaId,
                        articleSlide.mediaTitle,
                        articleSlide.mediaDuration,
                        articleSlide.mediaThunbnail,
                        articleSlide.mediaUri,
                        articleSlide.isLive,
                        articleSlide.showAds
                    )
                }
                // Video screens open with the DownTop transition, while entries pass null.
                AppUiUtils.navigateWithTransition(TransitionType.DownTop, navCommand, owner.navigationManager, 2)
            }
            3 -> {
                // Setting isLoading before refreshList makes FeedContentLambda show the loading
                // indicator in place of the content straight away.
                owner._uiState.update { currentState ->
                    currentState.copy(isLogged = true, isLoading = true)
                }
                owner.refreshList()
            }
            4 -> {
                val preferenceAction = obj as NavBackStackEntry
                // Returning to any other destination leaves the list unchanged.
                if (preferenceAction.destination.route == "readlater"){
                    owner.refreshList()
                }
            }
            // Same effect as type 3. ContextActionLambda passes 3 to navigateWithCallbacks and 5
            // to startRegistration.
            5 -> {
                owner._uiState.update { currentState ->
                    currentState.copy(isLogged = true, isLoading = true)
                }
                owner.refreshList()
            }
            6 -> {
                val readLaterIds = obj as List<String?>
                // Only the first url list triggers a full load, and firstLoad is cleared first so
                // later calls take the reflag path.
                if (owner.firstLoad){
                    owner.firstLoad = false
                    // Null urls are filtered out, and the remaining ids are copied into a new
                    // ArrayList.
                    owner.pendingIds = ArrayList(readLaterIds.filterNotNull())
                    // pendingIds is assigned before the launch, so it is already in place when
                    // loadLaterItems starts on owner.dispatcher.
                    owner.launchInScope(owner.dispatcher) {
                        owner.loadLaterItems()
                    }
                }else{
                    owner._uiState.update { currentState ->
                        // Items whose url is no longer saved are flagged as removed
                        val copiedItems = currentState.readLaterInfo.map {
                            // Example: saved ["u1"] with cards u1 and u2 gives u2 isHidden = true
                            // and u1 false. A card with a null url is hidden unless the list
                            // itself holds null.
                            it.copy(isHidden = !readLaterIds.contains(it.newsUrl))
                        }
                        // The notice is hidden and isEmptyList is recomputed from the newly flagged
                        // list.
                        currentState.copy(
                            showToast = false,
                            isEmptyList = ReadLaterViewModel.areAllSelected(copiedItems),
                            readLaterInfo = copiedItems
                        )
                    }
                }
            }
            else -> {
                // A null list changes nothing, and null posts inside the list are skipped.
                val postsInfo = obj as List<Post?>?
                if (postsInfo != null) {
                    owner._uiState.update { currentState ->
                        val current = currentState.readLaterInfo
                        // Merging example: current [A, B] and fetched [B2, C], where B2 shares B's
                        // url, give [B2, C, A]. Duplicates within the fetched batch are kept.
                        val newItems = ArrayList<ReadLaterItem>()
                        for (post in postsInfo) {
                            val item = if (post != null) {
                                // The names cross levels: header is post.metadata, content is
                                // post.header and publisher is content.header.
                                val header = post.metadata
                                val content = post.header
                                val publisher = content.header
                                // The photo, or the video's still, gives the image; the first
                                // author and location fill their fields, empty when there are none.
                                val video = (content.media as? PrimaryVideo)?.video
                                val media = content.media
                                // The elvis applies only to the else branch. A photo's uri is used
                                // as is, and a video without a thumbnail yields an empty string.
                                val imageUrl = if (media is PrimaryPhoto) media.image.uri else video?.thumbnail?.uri ?: ""
                                // Without a video the video fields fall back to empty strings or
                                // false.
                                ReadLaterItem(
                                    header.externalId,
                                    header.system,
                                    header.uri,
                                    publisher.title,
                                    null,
                                    publisher.subtitle,
                                    imageUrl,
                                    content.metadata.authors.firstOrNull()?.txtName ?: "",
                                    publisher.kicker,
                                    video?.isLive == true,
                                    content.metadata.locations.firstOrNull()?.name ?: "",
                                    header.contentRestriction,
                                    publisher.isItalicTitle,
                                    video?.mediaId ?: "",
                                    video?.title ?: "",
                                    video?.duration?.toString() ?: "",
                                    video?.thumbnail?.uri ?: "",
                                    video?.accountName ?: "",
                                    video?.uri ?: "",
                                    video != null,
                                    showAds = video?.showAds == true,
                                )
                            } else {
                                null
                            }
                            if (item != null) {
                                newItems.add(item)
                            }
                        }
                        // New items go before the existing ones and loading ends; isLogged keeps
                        // its previous value.
                        // A reload (each navigation refreshes the list) replaces the cards it loads again.
                        currentState.copy(isLoading = false, readLaterInfo = newItems + current.filterNot { old -> newItems.any { it.newsUrl == old.newsUrl } })
                    }
                }
            }
        }
    }
}
