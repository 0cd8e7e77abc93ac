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
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.bridge2.AttributedStringBuilder
import app.bridge2.FadingLambda
import app.context.ContentCaptureApi29
import app.context.ContentCaptureApi30
import app.context.ContentCaptureSessionWrapper
import app.coroutines.CoroutineLauncher
import app.detail.ArticleDetailViewModel
import app.editions.EditionsViewModel
import app.func.StringUtils2
import app.home.HomeNavigationViewModel
import app.lifecycle.Disposable
import app.navigation.NavCommand
import app.news.ui.AppUiUtils
import app.offline.OfflineInitLambda
import app.offline.OfflineUiState
import app.offline.OfflineViewModel
import app.preferences.PreferencesStore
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
     * Each branch casts receiver to the type its id expects, so pairing an id with a receiver of
     * another type throws ClassCastException. Most branches return Unit, but 17 to 19 return
     * Boolean and 27 returns a session wrapper or null.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val articleViewModel = receiver as ArticleViewModel
                (articleViewModel.preferencesRepository.dataSource.store as PreferencesStore)
                    .putString("18.0.0", "last_version_code")
                // An empty pairs array yields an empty Bundle, so the destination opens without
                // arguments.
                val pairs = arrayOf<Pair<String, Any?>>()
                val navCommand = NavCommand("/home/frontPage", bundleOf(*pairs))
                AppUiUtils.navigate(articleViewModel.navigationManager, navCommand)
                Unit
            }
            1 -> {
                val analyticsTracker2 = receiver as AnalyticsTracker2
                val event = EventTypeEntity.VIEW_ARTICLE.event
                val trackCustomEvent = TrackCustomEvent(analyticsTracker2, "", event, null)
                CoroutineLauncher.launch(analyticsTracker2.scope, null, null, trackCustomEvent, 3)
                Unit
            }
            2 -> {
                val analyticsTracker22 = receiver as AnalyticsTracker2
                val trackShare = TrackShare(analyticsTracker22, null)
                CoroutineLauncher.launch(analyticsTracker22.scope, null, null, trackShare, 3)
                Unit
            }
            3 -> {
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
                CoroutineLauncher.launch(
                    offlineViewModel2.viewModelScope,
                    null,
                    null,
                    OfflineInitLambda(offlineViewModel2, null),
                    3,
                )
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
                val offlineViewModel3 = receiver as OfflineViewModel
                // downloadJob may be null when no download was started. The state is still marked
                // cancelled in that case.
                val job = offlineViewModel3.downloadJob
                job?.cancel(null)
                // Lock-free update: uiState is reread and compareAndSet retried until no other
                // writer changed the value in between, so a concurrent state change is neither
                // lost nor overwritten with stale fields.
                do {
                    val stateFlow = offlineViewModel3.uiState
                    val value = stateFlow.value
                } while (
                    !stateFlow.compareAndSet(
                        value,
                        (value as OfflineUiState).copy(
                            isDownloading = false,
                            message = "Descarga cancelada",
                            downloadCancelled = true,
                        ),
                    )
                )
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
                (receiver as ComposeViewAdapter).requestLayout()
                Unit
            }
            16 -> {
                AppUiUtils.applyRightLeftTransition((receiver as EditionsViewModel).navigator)
                Unit
            }
            // Predicate branches return a Boolean rather than Unit. They match by thread-name
            // prefix, so any numbered thread of that pool counts.
            17 -> StringUtils2.startsWith(ThreadUtils.currentThreadName(), "Firebase Background Thread #", false)
            18 -> StringUtils2.startsWith(ThreadUtils.currentThreadName(), "Firebase Blocking Thread #", false)
            // True on every thread except the main one.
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
                (receiver as FadingLambda).run()
                Unit
            }
            26 -> {
                (receiver as AttributedStringBuilder).build()
                Unit
            }
            27 -> {
                val view = receiver as View
                // setImportant exists only from API 30 and the capture session only from API 29,
                // so each call is gated on its own level.
                if (Build.VERSION.SDK_INT >= 30) {
                    ContentCaptureApi30.setImportant(view, 1)
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    val session = ContentCaptureApi29.getSession(view)
                    // The wrapper is created only when the view has a capture session. Otherwise,
                    // and always below API 29, the result is null, which callers must handle.
                    if (session != null) ContentCaptureSessionWrapper(session, view) else null
                } else {
                    null
                }
            }
            28 -> {
                val androidComposeView = receiver as AndroidComposeView
                // isFocused covers only this view and hasFocus adds its descendants, so focus held
                // anywhere in the view's subtree is cleared.
                if (androidComposeView.isFocused || androidComposeView.hasFocus()) {
                    androidComposeView.clearFocus()
                }
                Unit
            }
            else -> (receiver as AndroidComposeView).u()
        }
    }
}
