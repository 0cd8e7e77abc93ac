package app.ads5

import animation.x0_2
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.n0_2
import androidx.lifecycle.y_2
import app.alerts.ui.AlertTagsViewModel
import app.alerts.ui.TagsUiState
import app.auth2.SessionManager
import app.auth2.UserEntitlementsLoader
import app.billing2.UserData
import app.dravino.download.DownloadState
import app.search.SearchViewModel2
import app.startup.LifecycleObserver
import app.ui.model.ListCardItem
import androidx.compose.runtime.MutableState
import com.google.firebase.storage.p_2
import news.categories.NewsPaperState as DownloadStatus
import news.categories.NewsPaperViewEntity
import o50.j_2
import q50.j0_2
import s2.n_2
import s2.u_2
import s2.w_2
import t1.f_2
import t50.q1_2

/** Runs one of several small callbacks, selected by [kind], on the two captured values. */
public class CapturingFunction1(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Builds kind 1, with the email as first and the session manager as second.
     */
    public constructor(sessionManager: SessionManager, email: String) : this(1, email, sessionManager)

    public override operator fun invoke(input: Any?): Any? {
        // Each kind casts input, first and second to its own types, and a mismatch throws
        // ClassCastException. Only kind 5 returns something other than Unit.
        when (kind) {
            0 -> {
                val semantics = input as n_2
                val description = first as String
                if (!description.isBlank()) {
                    w_2.e(semantics, description)
                }
                // Items with a non-blank label get an extra semantics marker.
                val label = (second as ListCardItem).label
                // A null label skips the marker without calling j_2.Q0.
                if (label != null && !label.isBlank()) {
                    semantics.f(u_2.h, Unit)
                }
                w_2.i(semantics)
            }
            1 -> {
                val userInfo = input as UserData
                val sessionManager = second as SessionManager
                // The entitlement load is launched in syncScope before loginJob is cancelled; a
                // null loginJob is skipped.
                j0_2.t(sessionManager.syncScope, null, null,
                        UserEntitlementsLoader(userInfo, sessionManager, first as String, null), 3)
                sessionManager.loginJob?.cancel(null)
            }
            2 -> {
                val index = input as Int
                (first as MutableState<Any?>).setValue(false)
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
                val newStatus = !((second as MutableState<Any?>).getValue() as TagsUiState).isCheckNotification
                val viewModel = first as AlertTagsViewModel
                var stateFlow: q1_2
                var previousState: Any?
                do {
                    stateFlow = viewModel.uiState
                    previousState = stateFlow.getValue()
                } while (!stateFlow.i(previousState,
                                (previousState as TagsUiState).copy(isCheckNotification = newStatus)))
                (stateFlow.getValue() as TagsUiState).checkList.forEachIndexed { index, _ ->
                    viewModel.onTagCheckChanged(index, newStatus)
                }
            }
            5 -> {
                input as b1.o0_2
                val lifecycleObserver = LifecycleObserver(second as n0_2)
                val lifecycleOwner = first as y_2
                lifecycleOwner.getLifecycle().a(lifecycleObserver)
                // The returned x0_2 holds both the owner and the observer added to its lifecycle.
                return x0_2(15, lifecycleOwner, lifecycleObserver)
            }
            else -> {
                val drawScope = (input as w1.c_2) as l2.o0_2
                val canvas = drawScope.i0().j()
                // canvas.c runs before drawScope.a() and canvas.i after it, so whatever a draws
                // falls between the two calls.
                canvas.c(first as f_2, second as p_2)
                drawScope.a()
                canvas.i()
            }
        }
        return Unit
    }
}
