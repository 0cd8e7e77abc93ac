package feed

import android.net.Uri

import bundle.Bundles

import feed.Censored
import feed.MediaItem
import feed.NewsEntry
import feed.Post

import items.ReadLaterItem

import kotlinx.coroutines.flow.update

import nav.BackStackEntry

import navigation.Links
import navigation.NavActions

import app.navigation.NavCommand
import routes.Routes

import shared.NavCommands

import text.PostTexts

import transitions.NavTransition

import widgets.UriEncoding

/**
 * One callback object dispatches on type. 0 opens an entry, 1 stores a position, 2 opens a video,
 * 3 and 5 refresh, 4 reloads on return to "readlater", 6 syncs the saved urls, and any other type
 * prepends posts. Each branch casts obj to a fixed type, so a mismatched argument throws
 * ClassCastException.
 */
class NewsActionHandler(private val owner: ReadLaterViewModel, private val type:Int) : (Any?)->Unit {
    override fun invoke(obj:Any?) {
        when (type) {
            0 -> {
                val route = obj as String
                // Items without a url are dropped, and the remaining urls are shared under
                // "newsList" before navigating.
                val items = (owner.uiState.value as UiState).readLaterInfo.mapNotNull { it.url?.let { it1 ->
                    NewsEntry(it1) } }

                owner.sharedStore.put(items, "newsList")

                // Express links use the /express route with the whole link encoded, so "a b"
                // becomes "a%20b", and tail set to false; other links use the news detail route.
                val navCommand = if (Links.isExpress(route)) {
                    val wr = "/express/{uri}".replace(
                        "{uri}", Uri.encode(
                            route
                        )
                    )
                    NavCommands.create(wr, Pair("tail", false))
                } else {
                    Routes.newsDetail(route)
                }
                NavActions.navigate(null, navCommand, owner.navigator, 6)
            }
            1 -> {
                val postPosition = obj as  Int
                owner.updatePosition(postPosition)
            }
            2 -> {
                val articleSlide = obj as ReadLaterItem
                // A missing url becomes an empty string.
                val route = articleSlide.url ?: ""
                // Without both an account and a media id, the video is opened by its encoded url;
                // otherwise the player route receives the full metadata.
                val navCommand = if (articleSlide.account.isEmpty() || articleSlide.mediaId.isEmpty()) {
                    UriEncoding.encodeNewsUri(route).let {
                        "/video/uri/{newsuri}".replace("{newsuri}", it)
                    }.let {
                        NavCommand(it, Bundles.of())
                    }
                } else {
                    Routes.videos.player(
                        articleSlide.account,
                        articleSlide.mediaId,
                        articleSlide.title,
                        articleSlide.duration,
                        articleSlide.thumbnail,
                        articleSlide.videoUri,
                        articleSlide.videoDetails,
                        articleSlide.postDetails
                    )
                }
                NavActions.navigate(NavTransition.DownTop, navCommand, owner.navigator, 2)
            }
            3 -> {
                // Both flags are set before the reload starts.
                owner.mutableUiState.update { currentState ->
                    currentState.copy(isRefreshing = true, isLoading = true)
                }
                owner.loadReadLater()
            }
            4 -> {
                val preferenceAction = obj as BackStackEntry
                // Reload only when the back stack entry returned to is the read-later route.
                if (preferenceAction.destination.route == "readlater"){
                    owner.loadReadLater()
                }
            }
            5 -> {
                owner.mutableUiState.update { currentState ->
                    currentState.copy(isRefreshing = true, isLoading = true)
                }
                owner.loadReadLater()
            }
            6 -> {
                val readLaterIds = obj as List<String?>
                // The first emission only stores the urls and starts loading on the io dispatcher.
                // Later emissions flag items in place instead of reloading.
                if (owner.isFirstLoad){
                    owner.isFirstLoad = false
                    owner.readLaterUrls = readLaterIds.toMutableList()
                    owner.launch(owner.ioDispatcher,
                        LoadLaterItemsContinuation(owner, null)
                    )
                }else{
                    owner.mutableUiState.update { currentState ->
                        // Items whose url is no longer saved are flagged as removed
                        val copiedItems = currentState.readLaterInfo.map {
                            ReadLaterItem.withRemoved(it, !readLaterIds.contains(it.url))
                        }
                        // endReached is reset and allRemoved is recomputed from the newly flagged
                        // list.
                        currentState.copy(
                            endReached = false,
                            allRemoved = ReadLaterViewModel.areAllRemoved(copiedItems),
                            readLaterInfo = copiedItems
                        )
                    }
                }
            }
            else -> {
                // A null list changes nothing, and null posts inside it are skipped.
                val postsInfo = obj as List<Post?>?
                if (postsInfo != null) {
                    owner.mutableUiState.update { currentState ->
                        val current = currentState.readLaterInfo
                        val newItems = ArrayList<ReadLaterItem>()
                        for (post in postsInfo) {
                            val item = if (post != null) {
                                val header = post.header
                                val content = post.content
                                val publisher = content.publisher
                                // The first media url fills both image fields; an empty media list
                                // gives empty strings.
                                val mediaItems = content.media.items as List<MediaItem>
                                // Without a video, duration.toString() yields the text "null",
                                // while the other video fields fall back to empty strings or
                                // false.
                                ReadLaterItem(
                                    header.id,
                                    header.headline,
                                    header.link,
                                    publisher.handle,
                                    null,
                                    publisher.avatar,
                                    PostTexts.summary(post),
                                    if (mediaItems.isEmpty()) "" else mediaItems.first().url,
                                    publisher.name,
                                    publisher.followed,
                                    if (mediaItems.isEmpty()) "" else mediaItems.first().url,
                                    header.details,
                                    publisher.verified,
                                    content.video()?.mediaId ?: "",
                                    content.video()?.title ?: "",
                                    content.video()?.duration.toString(),
                                    content.video()?.thumbnail?.url ?: "",
                                    content.video()?.account ?: "",
                                    content.video()?.videoUri ?: "",
                                    content.status is Censored,
                                    content.video()?.isMarked == true,
                                    1048592
                                )
                            } else {
                                null
                            }
                            if (item != null) {
                                newItems.add(item)
                            }
                        }
                        // New items go before the existing ones and loading ends; isRefreshing
                        // keeps its previous value.
                        currentState.copy(isLoading = false, readLaterInfo = newItems + current)
                    }
                }
            }
        }
    }
}
