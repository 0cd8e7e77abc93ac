/*
 * Routes each value a flow emits to one of nineteen numbered handlers or a fallback, chosen by
 * kind, which is fixed at construction. Every handler casts owner and value to the types it
 * expects, so pairing a kind with the wrong owner or value fails with ClassCastException at emit
 * time. Handlers write into view-model state, repositories, channels or analytics, and several
 * reach private members of library classes by reflection. The file-level suppression lets the code
 * name library members that are otherwise invisible, and SessionLoadLambda uses kind 0 to feed
 * stored session data into its repository.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.session

import android.os.Build
import android.util.Log
import android.view.View
import android.view.animation.PathInterpolator
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.window.layout.FoldingFeature
import pages.PageRef as NewsInfoAnalytics
import app.article.ArticleViewModel
import androidx.navigation.NavBackStackEntry
import app.config.ConfigMode
import app.content.FlowUtils
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.DataStoreInMemoryCache
import androidx.datastore.core.Final
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.deferred.DeferredNew
import pages.PageSection.Home as FirstTabSelected
import pages.PageSection.AllPublications as SecondTabSelected
import app.express2.ExpressDetailViewModel
import app.express2.NewsInfo
import app.locale.OrderListener
import app.feed.NavTitleHolder
import app.network2.NetworkType
import app.notifications.NotificationsViewModel
import app.outcome.Outcome
import app.outcome.OutcomeError
import app.outcome.OutcomeSuccess
import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import app.edition.PrintEditionViewModel
import app.profile.FormEditProfileViewModel
import app.profile.MapWrapper
import app.progress.ProgressHolder
import app.refresh.ListenerRegistry
import app.navigation2.NavigationManager
import app.viewmodel.StatefulViewModel
import analytics.tracking.AnalyticsTracker2
import app.tracking.ArticleTrackingLambda
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import app.util.IteratorErrors
import holder.ValueBox
import layoutflow.LayoutTracker
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.model.AnalyticsConfigEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update

/** Flow collectors selected by [kind], each acting on its [owner]. */
class SessionCollector(val owner: Any?, val kind: Int) : FlowCollector<Any?> {

    /**
     * Always builds a kind-12 collector over the holder; the scope argument is neither stored nor
     * used.
     */
    constructor(scope: CoroutineScope, holder: NavTitleHolder) : this(holder, 12)

    /**
     * Any kind outside 0 to 18 reaches the final branch, which expects a JSON string and an
     * AnalyticsManager owner.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {

            0 -> {
                // Every emission replaces the stored session. initPending is cleared before
                // onInitialized runs, so only the first emission after it was set triggers
                // initialization, while every emission notifies with the new session id.
                val data = value as SessionData
                val repository = owner as SessionRepositoryScope
                repository.currentSession = data
                if (repository.initPending) {
                    repository.initPending = false
                    repository.onInitialized()
                }
                repository.notifySession(data.sessionDetails.sessionId, PlainText.GENERAL)
            }
            1 -> {
                val booleanValue = value as Boolean
                val viewModel = owner as NotificationsViewModel
                // The value fills the first copy argument and its negation the second, so true
                // yields (true, false) and false yields (false, true).
                viewModel.uiState.update { it.copy(booleanValue, !booleanValue) }
            }
            2 -> {
                val repository = owner as DataStoreImpl<*>
                // A reload happens only while the cache has not reached Final. The cache and
                // the reload (readDataAndUpdateCache) are the store's private members.
                val cache = DataStoreImpl::class.java.getDeclaredField("inMemoryCache").apply { isAccessible = true }.get(repository) as DataStoreInMemoryCache<*>
                if (cache.currentState !is Final<*>) {
                    val load = DataStoreImpl::class.java.getDeclaredMethod("readDataAndUpdateCache", Boolean::class.javaPrimitiveType, Continuation::class.java).apply { isAccessible = true }
                    // suspendCoroutineUninterceptedOrReturn hands this coroutine's continuation
                    // straight to the reflected suspend method, so emit either gets its immediate
                    // result or suspends until that method resumes it; the result is discarded.
                    suspendCoroutineUninterceptedOrReturn<Any?> { load.invoke(repository, true, it) }
                }
            }
            3 -> {
                val iterator = (owner as OrderListener).listeners.iterator()
                // No listener element can be handled here, so any element is an error.
                if (iterator.hasNext()) {
                    throw IteratorErrors.unexpectedElement(iterator)
                }
            }
            4 -> {
                val data = value as FoldingFeature
                val paneHolder = (owner as LayoutTracker).listener
                // With no listener attached, the folding feature is dropped and nothing is laid
                // out.
                if (paneHolder != null) {
                    val paneLayout = paneHolder.delegate as SlidingPaneLayout
                    // The feature is written into the pane layout's private field before layout is
                    // requested, so the next layout pass reads it.
                    SlidingPaneLayout::class.java.getDeclaredField("mFoldingFeature").apply { isAccessible = true }.set(paneLayout, data)
                    val transition: Transition = ChangeBounds()
                    transition.duration = 300L
                    transition.interpolator = PathInterpolator(0.2f, 0f, 0f, 1f)
                    // beginDelayedTransition must run before requestLayout so the current bounds
                    // are captured and the resulting change is animated by the 300 ms ChangeBounds
                    // transition.
                    TransitionManager.beginDelayedTransition(paneLayout, transition)
                    paneLayout.requestLayout()
                }
            }
            5 -> {
                val info = value as NewsInfo
                val title = info.title
                val viewModel = owner as ExpressDetailViewModel
                val url = info.url
                val tracker = viewModel.tracker
                // Each emitted item first records a page reference built from its title and url,
                // then makes two j0 calls, in this order.
                tracker.g0(NewsInfoAnalytics(title, url), true)
                tracker.j0(ArticleTrackingLambda(tracker, null, 0))
                tracker.j0((tracker.c as AnalyticsTracker2)::viewArticleAnalytics)
            }
            6 -> {
                // The emitted value is ignored; each registered listener is refreshed in iteration
                // order, and an empty registry does nothing.
                for (listener in (owner as ListenerRegistry).listeners) {
                    listener.onRefresh()
                }
            }
            7 -> {
                // Any Number is accepted and narrowed to Float, e.g. an Int 75 becomes 75.0f.
                val floatValue = (value as Number).toFloat()
                (owner as ProgressHolder).progress.update(floatValue)
            }
            8 -> {
                val networkType = value as NetworkType
                val storeResettingTrackerViewModel = owner as StatefulViewModel
                // Loading is true for every network type except NONE.
                storeResettingTrackerViewModel.loading.value = networkType != NetworkType.NONE
            }
            9 -> {
                // Errors are dropped silently; a success posts the boxed value, or null when the
                // success data is null.
                when (val outcome = value as Outcome) {
                    is OutcomeError -> {}
                    is OutcomeSuccess -> {
                        val elem = outcome.data as ValueBox?
                        (owner as DeferredNew).content.postValue(elem?.value)
                    }
                }
            }
            10 -> {
                val viewModel = owner as InputMethodManagerImpl
                // On API levels below 34 the emission is ignored.
                if (Build.VERSION.SDK_INT >= 34) {
                    // The input method manager and the view are the manager's private members.
                    val imm = InputMethodManagerImpl::class.java.getDeclaredMethod("getImm").apply { isAccessible = true }.invoke(viewModel)
                    val view = InputMethodManagerImpl::class.java.getDeclaredField("view").apply { isAccessible = true }.get(viewModel)
                    // The private input method manager and view are passed on so stylus
                    // handwriting starts for that view.
                    Api34StartStylusHandwriting.startStylusHandwriting(imm as android.view.inputmethod.InputMethodManager, view as View)
                }
            }
            11 -> {
                // The channel cannot carry null, so null values travel as the NULL marker.
                val producer = owner as ProducerScope<Any>
                producer.send(value ?: NULL)
            }
            12 -> {
                val invoke = value as (Any?) -> Any?
                val navHost2 = owner as NavTitleHolder
                // runCatching catches anything the navigation command throws, so a failing command
                // is only logged and collection continues with the next value.
                val error = runCatching { invoke.invoke(navHost2.navController) }.exceptionOrNull()
                if (error != null) {
                    Log.e("NewsApp", "Navigation command failed", error)
                }
            }
            13 -> {
                val backStackEntry = value as NavBackStackEntry
                val uri = backStackEntry.destination.route
                // A destination without a route leaves currentDestination unchanged.
                if (uri != null) {
                    val sceneManager = owner as NavigationManager
                    sceneManager.currentDestination = uri
                }
            }
            14 -> {
                val booleanValue = value as Boolean
                val viewModel = owner as ArticleViewModel
                // Every emission sets the first two copy arguments to false and true; only the
                // third follows the value.
                viewModel.mutableState.update { it.copy(false, true, booleanValue) }
            }
            15 -> {
                (owner as FlowUtils).refresh()
            }
            16 -> {
                val position = (value as Number).toInt()
                val viewModel = owner as PrintEditionViewModel
                // Position 0 tracks FirstTabSelected and 1 tracks SecondTabSelected; any other
                // position is not tracked.
                when (position) {
                    0 -> viewModel.tracker.trackPage(FirstTabSelected)
                    1 -> viewModel.tracker.trackPage(SecondTabSelected)
                }
            }
            17 -> {
                (owner as FormEditProfileViewModel).validator.validate()
            }
            18 -> {
                (owner as MapWrapper).applyMode(ConfigMode.KEEP)
            }
            else -> {
                val string = value as String
                val analyticsManager = owner as AnalyticsManager
                try {
                    // config is assigned before initializeManager runs, so a null result from
                    // fromJson is stored and the !! then throws NullPointerException, which the
                    // catch logs like a parse error.
                    analyticsManager.config = analyticsManager.eventGson.fromJson(string, AnalyticsConfigEntity::class.java)
                    val entity = analyticsManager.config
                    analyticsManager.initializeManager(entity!!)
                } catch (e: Exception) {
                    Log.d("AdobeSDK", "Error al parsear el JSON: ${e.message}")
                }
            }
        }
    }
}
