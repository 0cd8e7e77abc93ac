package app.ads5

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import app.alerts.ui.AlertTagsViewModel
import app.alerts.ui.UIState as TagsUiState
import app.auth2.UserEntitlementsLoader
import app.billing2.UserData
import app.dravino.download.DownloadState
import app.search.SearchViewModel2
import app.startup.LifecycleObserver
import app.ui.model.ListCardItem
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch
import news.categories.NewsPaperState as DownloadStatus
import news.categories.NewsPaperViewEntity
import app.auth2.SessionManager as SessionManager2
import androidx.fragment.app.FragmentActivity
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import animation.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

/** Runs one of several small callbacks, selected by [kind], on the two captured values. */
public class CapturingFunction1(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds kind 1, with the email as first and the session manager as second.
     */
    public constructor(sessionManager: SessionManager2, email: String) : this(1, email, sessionManager)

    public override operator fun invoke(input: Any?): Any? {
        // Each kind casts input, first and second to its own types, and a mismatch throws
        // ClassCastException. Only kind 5 returns something other than Unit.
        when (kind) {
            0 -> {
                val semantics = input as SemanticsPropertyReceiver
                val description = first as String
                if (!description.isBlank()) {
                    semantics.contentDescription = description
                }
                // Items with a non-blank label get an extra semantics marker.
                val label = (second as ListCardItem).label
                // A null label skips the marker without the blank check.
                if (label != null && !label.isBlank()) {
                    semantics[SemanticsProperties.Heading] = Unit
                }
            }
            1 -> {
                val userInfo = input as UserData
                val sessionManager = second as SessionManager2
                // The entitlement load is launched in syncScope before loginJob is cancelled; a
                // null loginJob is skipped.
                sessionManager.syncScope.launch {
                    sessionManager.UserEntitlementsLoader(userInfo, first as String)
                }
                sessionManager.loginJob?.cancel(null)
            }
            2 -> {
                val index = input as Int
                (first as MutableState<Any?>).value = false
                (second as MutableIntState).intValue = index
            }
            3 -> {
                val downloadState = input as DownloadState
                val statusState = (first as NewsPaperViewEntity).state
                // This when is exhaustive over DownloadState, so a new state needs its own branch
                // here. pendingFlag is true only while PROGRESS.
                val newStatus = when (downloadState) {
                    DownloadState.PENDING -> DownloadStatus.Ready
                    DownloadState.PROGRESS -> DownloadStatus.Progress
                    DownloadState.DOWNLOADED -> DownloadStatus.Complete
                }
                statusState.value = newStatus
                (second as SearchViewModel2).pendingFlag = downloadState == DownloadState.PROGRESS
            }
            4 -> {
                input as Boolean
                // The new value is the inverse of the state held in second, read once before the
                // loop.
                val newStatus = !((second as State<Any?>).value as TagsUiState).isCheckNotification
                val viewModel = first as AlertTagsViewModel
                // The switch is stored first, then every tag's check follows it.
                viewModel.onAllTagsCheckChanged(newStatus)
            }
            5 -> {
                input as DisposableEffectScope
                val lifecycleObserver = LifecycleObserver(second as FragmentActivity)
                val lifecycleOwner = first as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
                // The returned DisposableEffectResult holds both the owner and the observer added to its lifecycle.
                return DisposableEffectResult(15, lifecycleOwner, lifecycleObserver)
            }
            else -> {
                val drawScope = input as ContentDrawScope
                val canvas = drawScope.drawContext.canvas
                // The layer is saved before the content is drawn and restored after it, so the
                // content is drawn into the layer with the paint.
                canvas.saveLayer(first as Rect, second as Paint)
                drawScope.drawContent()
                canvas.restore()
            }
        }
        return Unit
    }
}

/** The card's label: its kicker, the short line over the headline (kind 0). */
private val ListCardItem.label: String? get() = kicker
