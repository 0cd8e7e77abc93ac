// AndroidComposeView is internal to Compose UI.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import analytics.tracking.AnalyticsTracker2
import analytics.tracking.TrackCustomEvent
import analytics.tracking.TrackShare
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.bridge2.AttributedStringBuilder
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat
import kotlinx.coroutines.launch
import app.detail.ArticleDetailViewModel
import app.editions.EditionsViewModel
import app.text.StringUtils2
import app.home.HomeNavigationViewModel
import io.reactivex.disposables.Disposable
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.offline.OfflineViewModel
import app.profile.ProfileViewModel
import app.tasks.ThreadUtils
import com.nordetor.sdkanalytics.model.EventTypeEntity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference whose target is selected by [id].
 */
class ActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val id: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Picks its behaviour from id, casting receiver to the type that branch needs, so a receiver
     * of the wrong type throws ClassCastException. Most branches return Unit. Ids 17 to 19 return
     * a Boolean. Id 27 returns a ContentCaptureSessionCompat or null. Any id other than 0 to 28
     * falls to the last branch, which casts the receiver to AndroidComposeView and returns its
     * embedded-view focus rect.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                // Stores "last_version_code" and opens the front page without arguments.
                (receiver as ArticleViewModel).completeOnBoarding()
                Unit
            }
            1 -> {
                // Builds a custom event with an empty string and the VIEW_ARTICLE event. Tracking
                // is launched in the tracker's own scope, so invoke returns before track finishes.
                val analyticsTracker2 = receiver as AnalyticsTracker2
                val event = EventTypeEntity.VIEW_ARTICLE.event
                val trackCustomEvent = TrackCustomEvent(analyticsTracker2, "", event)
                analyticsTracker2.scope.launch { trackCustomEvent.track() }
                Unit
            }
            2 -> {
                val analyticsTracker22 = receiver as AnalyticsTracker2
                // Launched in the tracker's scope like id 1, so the share is recorded
                // asynchronously and any failure surfaces in that scope, not here.
                val trackShare = TrackShare(analyticsTracker22)
                analyticsTracker22.scope.launch { trackShare.track() }
                Unit
            }
            3 -> {
                // Ids 3 and 4 do the same thing: they apply the right-left transition to the home
                // navigation manager.
                AppUiUtils.applyRightLeftTransition((receiver as HomeNavigationViewModel).navigationManager)
                Unit
            }
            4 -> {
                AppUiUtils.applyRightLeftTransition((receiver as HomeNavigationViewModel).navigationManager)
                Unit
            }
            5 -> {
                AppUiUtils.applyRightLeftTransition((receiver as OfflineViewModel).navigationManager)
                Unit
            }
            6 -> {
                val offlineViewModel = receiver as OfflineViewModel
                // The empty pairs array gives an empty Bundle, so the "OFFLINE/info" route gets no
                // arguments. Ids 23 and 24 follow the same pattern and pass the same null first
                // argument and constant 6.
                val pairs = arrayOf<Pair<String, Any?>>()
                AppUiUtils.navigateWithTransition(
                    null,
                    NavCommand("OFFLINE/info", bundleOf(*pairs)),
                    offlineViewModel.navigationManager,
                    6,
                )
                Unit
            }
            7 -> {
                (receiver as OfflineViewModel).retryDownload()
                Unit
            }
            8 -> {
                AppUiUtils.applyRightLeftTransition((receiver as OfflineViewModel).navigationManager)
                Unit
            }
            9 -> {
                val offlineViewModel2 = receiver as OfflineViewModel
                // refreshAccess runs in viewModelScope, which is cancelled when the view model is
                // cleared, so an unfinished refresh stops with it.
                offlineViewModel2.viewModelScope.launch { offlineViewModel2.refreshAccess() }
                Unit
            }
            10 -> {
                AppUiUtils.applyRightLeftTransition((receiver as OfflineViewModel).navigationManager)
                Unit
            }
            11 -> {
                (receiver as OfflineViewModel).retryDownload()
                Unit
            }
            12 -> {
                // Cancels the download job (if any) and marks the state cancelled.
                (receiver as OfflineViewModel).cancelDownload()
                Unit
            }
            13 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            14 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            15 -> {
                (receiver as View).requestLayout()
                Unit
            }
            16 -> {
                AppUiUtils.applyRightLeftTransition((receiver as EditionsViewModel).navigator)
                Unit
            }
            // Ids 17 and 18 report whether the current thread's name starts with the given prefix.
            // Only the prefix differs between them.
            17 -> StringUtils2.startsWith(ThreadUtils.currentThreadName(), "Firebase Background Thread #", false)
            18 -> StringUtils2.startsWith(ThreadUtils.currentThreadName(), "Firebase Blocking Thread #", false)
            // True only when called off the main thread, for example from a background worker.
            19 -> !Looper.getMainLooper().isCurrentThread
            20 -> {
                AppUiUtils.applyRightLeftTransition((receiver as ArticleDetailViewModel).navigationManager)
                Unit
            }
            21 -> {
                (receiver as ArticleDetailViewModel).resetState()
                Unit
            }
            22 -> {
                AppUiUtils.applyRightLeftTransition((receiver as ArticleDetailViewModel).navigationManager)
                Unit
            }
            23 -> {
                val profileViewModel = receiver as ProfileViewModel
                val pairs = arrayOf<Pair<String, Any?>>()
                AppUiUtils.navigateWithTransition(
                    null,
                    NavCommand("notifications/notifications", bundleOf(*pairs)),
                    profileViewModel.navigationManager,
                    6,
                )
                Unit
            }
            24 -> {
                val profileViewModel2 = receiver as ProfileViewModel
                val pairs = arrayOf<Pair<String, Any?>>()
                AppUiUtils.navigateWithTransition(
                    null,
                    NavCommand("/myzone/darkMode", bundleOf(*pairs)),
                    profileViewModel2.navigationManager,
                    6,
                )
                Unit
            }
            25 -> {
                (receiver as Runnable).run()
                Unit
            }
            26 -> {
                (receiver as AttributedStringBuilder).build()
                Unit
            }
            27 -> {
                val view = receiver as View
                // On API 30 and above, the view's importantForContentCapture is set to 1 before
                // its session is read.
                if (Build.VERSION.SDK_INT >= 30) {
                    view.importantForContentCapture = 1
                }
                // Below API 29 the result is null. From 29 on, it is null only when the view has
                // no session. Otherwise the session is wrapped together with the view.
                if (Build.VERSION.SDK_INT >= 29) {
                    val session = view.contentCaptureSession
                    if (session != null) ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view) else null
                } else {
                    null
                }
            }
            28 -> {
                val androidComposeView = receiver as AndroidComposeView
                // Clears focus only when the view or one of its descendants holds it, so an
                // unfocused view is left alone.
                if (androidComposeView.isFocused || androidComposeView.hasFocus()) {
                    androidComposeView.clearFocus()
                }
                Unit
            }
            else -> (receiver as AndroidComposeView).getEmbeddedViewFocusRect()
        }
    }
}
