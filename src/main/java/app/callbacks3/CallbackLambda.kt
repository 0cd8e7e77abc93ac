/*
 * Turns one callable object into many unrelated behaviours, chosen by caseId: analytics calls,
 * Compose semantics and focus setup, WebView link filtering, reels player creation and seeking,
 * feed tab selection, download state mapping and search result mapping. Each instance holds two
 * captured values fixed at construction and gets one argument per call. The branches cast these to
 * the types they need. Side-effect branches return Unit, and the others return a built value such
 * as a Boolean, a news list, an IntOffset or a player.
 */
package app.callbacks3

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.LifecycleOwner
import app.playback.AudioMetadata
import app.playback.AudioPlayer
import blocks.NewsBlockItem
import blocks.epNewsCardViewEntity
import androidx.core.os.bundleOf
import data.business.AudioDetailBusiness
import news.view.entity.EpNewsCardViewEntity
import com.jalrevex.common_functions.data.network.entities.response.NewsListResponse
import com.jalrevex.search.data.network.entities.request.SearchNextRequest
import com.jalrevex.search.data.network.entities.request.SearchRequest
import com.cyvinex.s2s.s2sExtension.c_2
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AuthType
import com.nordetor.sdkanalytics.model.EventDataLayer
import com.nordetor.videoplayers.views.AdvancedVideoPlayer
import app.navigation.NavCommand
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.article.NewsCoverActions
import app.dravino.download.DownloadState
import app.edition.PrintEditionViewModel
import app.events.store.EventEntity
import app.events.store.EventStore
import app.feed.FeedViewModel
import app.feed.NavTitleHolder
import app.feed.RouteTables
import java.util.Locale
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dispatch5.SwitchLambda
import androidx.compose.foundation.lazy.LazyItemScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListScope
import imaging.ContentState
import app.callbacks2.ItemLookup
import app.mapper.NewsMapper.toNewsList
import androidx.navigation.NavHostController
import app.navigation2.NavCommandCollector
import app.newsfeed.LazyItemContent
import news.categories.NewsPaperViewEntity
import app.notify.NewsListViewModel
import app.notify.UIState
import androidx.compose.foundation.pager.PagerState
import app.ads3.AdPlacement as VideoPlatform
import com.urbanairship.remotedata.RemoteDataInfo
import app.push.UpdateTarget
import app.reels.player.ReelsOverlayState
import app.reels.player.ReelsUiState as ReelsPlayerConfig
import app.reels.player.ReelsViewModel
import news.detail.NewsDetailRepository
import app.errorreporting.ErrorReporter2
import requests.RequestChain
import requests.RequestData
import requests.RequestHandler
import app.news.ui.AppUiUtils.Companion.navigateWithTransition
import app.news.ui.AppUiUtils.Companion.openInAppLink
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.category2.SelectionCallback
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import animation.DisposableEffectResult
import androidx.sqlite.SQLiteConnection
import swipe.MultiActionFunction
import app.content.model2.TabViewEntity
import app.animation.TransitionType
import androidx.compose.ui.unit.IntOffset
import app.di.CommonUtils
import app.webview.WebviewUrlFilter
import widgets.FocusHolder
import app.catalog.flow.HtmlWidgetState
import app.video.JsResultCallback
import news.categories.NewsPaperState as DownloadStatus
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// One callback class for many call sites; caseId selects the behaviour
class CallbackLambda(val caseId: Int, val captured1: Any?, val captured2: Any?) : (Any?) -> Any? {

    // Same captures, handed over in the opposite order
    constructor(caseId: Int, captured2: Any?, captured1: Any?, swapped: Boolean) : this(caseId, captured1, captured2)

    /**
     * A capture or argument of the wrong type fails with ClassCastException at the cast, and a
     * caseId outside 0..28 falls through to the keyboard-hiding else branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            // Passes false for an empty list, and otherwise whether any entry equals captured2;
            // for example ["a", null] with captured2 null gives true.
            0 -> { val arr = p1 as List<String?>; (captured1 as (Boolean) -> Any?).invoke(if (arr.isEmpty()) false else arr.any { it == captured2 }); Unit }
            // Reads newsList from the state's current value at the moment the lazy list content is
            // built.
            1 -> { val sd = p1 as LazyListScope; val st = captured1 as MutableState<UIState>; val list = st.value.newsList; LazyItemContent(sd, list, st, captured2 as NewsListViewModel); Unit }
            // Airship's contact remote-data fetch: the payload's info (url, Last-Modified, source, contact id).
            2 -> RemoteDataInfo((captured1 as Uri?).toString(), p1 as String, UpdateTarget.CONTACT, captured2 as String)
            // Returns true when the WebView should not load the URL itself, and false to let it
            // load.
            3 -> {
                // Links outside the site open externally; subscription links go to the landing
                val r = p1 as WebResourceRequest?
                val f = captured1 as WebviewUrlFilter
                val context = captured2 as Context
                val nm = f.navigationManager
                if (r != null) {
                    val url = r.url
                    if (url != null) {
                        val host = url.host
                        // A link counts as internal when its host is the site's own host, a
                        // subdomain of it, or the scheme is the app's own scheme; only other links
                        // reach openInAppLink.
                        if (host == null || host != "newsapp.example") {
                            val h = url.host
                            if ((h == null || !h.contains(".newsapp.example", false)) && url.scheme != "newsapp") {
                                openInAppLink(nm, r.url.toString(), context)
                                return true
                            }
                        }
                    }
                }
                // Reached for internal links and for a null request or URL; with a null request,
                // link is null and the result is false.
                val link = r?.url?.toString()
                if (link != null && f.isUrlAllowed(link)) {
                    // Internal links that pass isUrlAllowed are replaced by navigation to the
                    // landing route built from the subscriptions template.
                    navigateWithTransition(null, NavCommand("/subscriptions/{type_landing}".replace("{type_landing}", "landing"), bundleOf(*arrayOf<Pair<String, Any?>>())), nm, 6)
                    true
                } else false
            }
            // The consent maps are passed in capture order, with captured1 before captured2.
            4 -> { (p1 as AnalyticsManager).updateConsents(captured1 as Map<String, Boolean>, captured2 as Map<String, Boolean>, "didomi <2.25.1> <com.example.newsapp>-<newsapp>-consent update Android"); Unit }
            // Argument order is the reverse of capture order: the event name (captured2) goes
            // first, then the data layer (captured1).
            5 -> { (p1 as AnalyticsManager).send(captured2 as String, captured1 as EventDataLayer); Unit }
            6 -> { (p1 as AnalyticsManager).updateCredentials(captured2 as String, captured1 as AuthType); Unit }
            7 -> { (captured1 as NewsCoverActions).playTts(p1 as EpNewsCardViewEntity, captured2 as AudioPlayer); Unit }
            8 -> { (captured1 as NewsBlockItem).block?.epNewsCardViewEntity?.url?.let { (captured2 as NewsCoverActions).openVideo(it) }; Unit }
            // Horizontal moves go to the holder's focusResult, and vertical moves go to the
            // captured requester.
            9 -> { val sc = p1 as FocusProperties; val h = captured1 as FocusHolder; val fr = h.focusResult; sc.left = fr; sc.right = fr; sc.up = captured2 as FocusRequester; sc.down = captured2 as FocusRequester; Unit }
            // Loads only when the URL differs from the stored one, so repeated calls with the same
            // data do not reload the page. The stored URL is updated even if webView is null.
            10 -> { val st = captured1 as HtmlWidgetState; val data = captured2 as String; if (data != st.url) { st.webView?.loadUrl(data); st.url = data }; Unit }
            // A blank description is not set at all. The heading flag depends on the card's
            // headline, not on the description text.
            11 -> { val sc = p1 as SemanticsPropertyReceiver; val text = captured2 as String; if (!text.isBlank()) sc.contentDescription = text; val hl = (captured1 as EpNewsCardViewEntity).headline; if (hl != null && !hl.isBlank()) { sc.set(SemanticsProperties.Heading, Unit) }; Unit }
            // Uses the connection passed in, so the insert belongs to whatever transaction the
            // caller has open on it.
            12 -> { (captured1 as EventStore).insertAdapter.insert(p1 as SQLiteConnection, captured2 as EventEntity); Unit }
            // kotlinx-coroutines-android HandlerContext.scheduleResumeAfterDelay's cancellation handler:
            // the delayed resume is taken off the handler. HandlerContext and its handler are internal
            // to the library: reached by name.
            13 -> { (Class.forName("kotlinx.coroutines.android.HandlerContext").getDeclaredField("handler").apply { isAccessible = true }.get(captured1) as android.os.Handler).removeCallbacks(captured2 as Runnable); Unit }
            // Records the query as a crash-report key before mapping. A null response maps to
            // null, not to an empty list.
            14 -> { val resp = p1 as NewsListResponse?; val repo = captured1 as NewsDetailRepository; val src = repo.localSource as ErrorReporter2; val req = captured2 as SearchRequest; src.setCustomKey("LAST_COVER_LOADED", CommonUtils.appendString("search:", req.query)); if (resp != null) resp.toNewsList() else null }
            // Same as the previous case for paged search, but keyed by the next-page URL instead
            // of the query.
            15 -> { val resp = p1 as NewsListResponse?; val repo = captured1 as NewsDetailRepository; val src = repo.localSource as ErrorReporter2; val req = captured2 as SearchNextRequest; src.setCustomKey("LAST_COVER_LOADED", CommonUtils.appendString("search:", req.nextPageUrl)); if (resp != null) resp.toNewsList() else null }
            // The observer is added when the effect starts and removed in onDispose, whose result
            // is what the effect returns.
            16 -> { val o = c_2(captured2 as ReelsViewModel, 4); val lo = captured1 as LifecycleOwner; lo.lifecycle.addObserver(o); (p1 as DisposableEffectScope).onDispose { lo.lifecycle.removeObserver(o) } }
            17 -> DisposableEffectResult(13, captured1 as ReelsViewModel, captured2 as () -> Any?)
            // Offset grows with the pages left after the current position; for example 5 pages,
            // page 2, fraction 0.25 and height 100 give (5 - 2 - 0.25) * 100 = 275, so
            // IntOffset(0, 275). toInt truncates.
            18 -> { val st = captured1 as PagerState; val st2 = captured2 as MutableIntState; val y = (st.pageCount - st.currentPage - st.currentPageOffsetFraction) * st2.intValue; IntOffset(0, y.toInt()) }
            // The listener receives the new player and the state holder, so it can act on both.
            19 -> { val v = AdvancedVideoPlayer(p1 as Context); v.setEventListener(ContentState(captured1 as ReelsViewModel, v, captured2 as MutableState<AdvancedVideoPlayer?>)); v }
            // Stores the player for later seeks, then sets volume to 0 when muted and 100
            // otherwise.
            20 -> { val v = p1 as AdvancedVideoPlayer; (captured2 as MutableState<AdvancedVideoPlayer?>).value = v; v.setVolume(if ((captured1 as ReelsPlayerConfig).isMuted) 0f else 100f); Unit }
            // p is a fraction of the duration scaled by 1000; for example 0.5 with duration 120
            // gives 60000. Progress updates are stopped before the seek and restarted after it.
            // With no player, nothing happens.
            21 -> { val p = p1 as Float; val avp = captured2 as MutableState<AdvancedVideoPlayer?>; avp.value?.stopProgressUpdates(); avp.value?.let { val timeInMillis = (p * (captured1 as MutableState<ReelsOverlayState>).value.duration * 1000).toInt(); when (it.placement) {
                // The seek is skipped while an ad break holds the player (isInternalOrReel).
                VideoPlatform.INTERNAL, VideoPlatform.REEL -> { if (!it.isInternalOrReel) it.contentPlayer.seekTo(timeInMillis.toLong()) }
                // The seek is sent as JavaScript to the embedded view; nothing happens if the view
                // is null.
                VideoPlatform.YOUTUBE -> { it.youTubeView?.evaluateJavascript("seekTo($timeInMillis);", JsResultCallback(0) as android.webkit.ValueCallback<String>) }
                VideoPlatform.DAILYMOTION -> { it.dailymotionPlayer?.seekTo(timeInMillis) }
                else -> throw NoWhenBranchMatchedException() } }; avp.value?.startProgressUpdates(); Unit }
            // Collection runs in a coroutine of the captured scope, so this call returns before
            // any command is handled.
            22 -> { (captured2 as CoroutineScope).launch { NavCommandCollector(p1 as NavHostController, captured1 as (Any?) -> Unit).collectCommands() }; Unit }
            23 -> {
                val tab = p1 as TabViewEntity
                val vm = captured1 as FeedViewModel
                // Compares before any update, so a tab is judged current by the state as it was at
                // click time.
                val isCurrentTab = tab == vm.uiState.value.selectedTab
                // The tab is stored even when it is already selected.
                vm.tabStore.putValue(tab, "tabs")
                val section = tab.section
                // Retries the compare-and-set until no other writer changed the state in between.
                while (true) {
                    val sf = vm.mutableUiState
                    val value = sf.value
                    // Reselecting the cover tab only bumps the counter; other reselections change nothing
                    val updatedState = if (!isCurrentTab) value.copy(selectedTab = tab) else { if (section != "portada") break; value.copy(selectionFlag = value.selectionFlag + 1) }
                    // On failure, the loop rereads the value and recomputes the copy from the
                    // newer state.
                    if (sf.compareAndSet(value, updatedState)) break
                }
                // Navigation with a fade happens only when the selection changed, and uses the
                // section's route.
                if (!isCurrentTab) ((captured2 as NavTitleHolder).content as (NavCommand, TransitionType) -> Any?).invoke(NavCommand(RouteTables.sectionOf(section).route, bundleOf()), TransitionType.Fade)
                Unit
            }
            // With detail data, the image and duration come from it, and length is widened to
            // Long; without it, the metadata loads unchanged.
            24 -> { val a = p1 as AudioDetailBusiness?; val p = captured1 as AudioPlayer; val m = captured2 as AudioMetadata; if (a != null) { val length = a.length; p.load(m.copy(image = a.imageUrl, duration = length.toLong())) } else p.load(m); Unit }
            // Exposes the item as a button whose click action runs a SelectionCallback for the
            // paper, with no custom action label.
            25 -> { val sc = p1 as SemanticsPropertyReceiver; sc.contentDescription = captured2 as String; sc.role = Role.Button; sc.set(SemanticsActions.OnClick, AccessibilityAction(null, SelectionCallback(captured1 as NewsPaperViewEntity, 0) as () -> Boolean)); Unit }
            // b remembers whether the paper was already complete, so the download event is tracked
            // only on a change into Complete and not on repeat DOWNLOADED reports.
            26 -> { val s = p1 as DownloadState; val p = captured1 as NewsPaperViewEntity; val b = (p.state.value == DownloadStatus.Complete); p.state.value = when (s) {
                DownloadState.PENDING -> DownloadStatus.Ready
                DownloadState.PROGRESS -> DownloadStatus.Progress
                DownloadState.DOWNLOADED -> DownloadStatus.Complete
                else -> throw NoWhenBranchMatchedException() }; val screen = captured2 as PrintEditionViewModel; if (s == DownloadState.DOWNLOADED && !b) { val l = ("edicion impresa:descargar:" + p.analyticsName + ":" + p.date).lowercase(Locale.ROOT); if (!l.isBlank()) screen.tracker.analyticsManager.track(l) }; screen.isLoading = s == DownloadState.PROGRESS; Unit }
            // Hands the request and the rest of the chain to the handler, and returns whatever it
            // returns.
            27 -> { val handler = p1 as RequestData; val req = captured1 as RequestHandler; val chain = captured2 as RequestChain; req.handle(handler, chain) }
            // Right, left and next go to captured1, and down, up and previous go to captured2.
            28 -> { val sc = p1 as FocusProperties; val fr = captured1 as FocusRequester; sc.right = fr; sc.left = fr; sc.next = fr; sc.down = captured2 as FocusRequester; sc.up = captured2 as FocusRequester; sc.previous = captured2 as FocusRequester; Unit }
            else -> { (captured1 as SoftwareKeyboardController?)?.hide(); (captured2 as () -> Any?).invoke(); Unit }
        }
    }
}
