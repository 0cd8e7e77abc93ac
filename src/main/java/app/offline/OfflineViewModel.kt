/*
 * Holds the offline screen state in a StateFlow and fills it from several sources. At construction
 * it copies the saved path, starts collecting connection updates through a type-0
 * OfflineStateCollector, reads the stored offline flag and launches the subscription and login
 * read. retryDownload starts the front-page download, and a type-1 collector writes its results
 * into the same state. cancelDownload stops that job.
 */
package app.offline

import analytics.tracking.AnalyticsTracker2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.core.viewmodel.ScopedViewModel
import app.handler.TaggedHandler
import app.navigation2.NavigationManager
import app.viewmodel.StatefulViewModel
import com.amazon.device.ads.t0_2
import velritra.FrontPageParams
import velritra.OfflineModeCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paywall.PaywallGate as Connectivity
import kotlinx.coroutines.Job

class OfflineViewModel(
    savedStateHandle: SavedStateHandle,
    val navigationManager: NavigationManager,
    private val connectivity: Connectivity,
    private val downloader: TaggedHandler,
    internal val preferences: OfflineModeCheck,
    private val subscriptionStore: OfflineModeCheck,
    private val session: t0_2,
    private val accountRepository: StatefulViewModel,
    val analyticsManager: AnalyticsTracker2
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * This is read once at construction. It is null when the key is missing, and is then passed as
     * is to every download request.
     */
    private val offlinePath: String? =
        savedStateHandle.get<String>("pathOffline")

    /**
     * The state starts as loading and downloading with progress -1, so nothing counts as reported
     * until the collector sets 1 or a real value. isConnect stays true until the first connection
     * value arrives.
     */
    internal val _uiState = MutableStateFlow(
        ModeOfflineUiState(
            loading = true,
            downloading = true,
            pathFrontPage = null,
            isSubscriber = false,
            progress = -1,
            isLogged = false,
            error = null,
            isOffLineValid = false,
            isConnect = true,
            showError = false,
            isCancel = false
        )
    )
    val uiState = _uiState.asStateFlow()


    /**
     * Only the latest job is kept, so cancelDownload reaches the one started by the last
     * retryDownload.
     */
    private var downloadJob: Job? = null


    init {

        val path = offlinePath
        if (path != null) {
            _uiState.update { it.copy(pathFrontPage = path) }
        }
        viewModelScope.launch {
            // This runs in viewModelScope, so connection updates are collected until the model is
            // cleared.
            accountRepository.loadData().collect(OfflineStateCollector(this@OfflineViewModel, 0))
        }

        // the stored flag is only required to be non-null; offline mode is marked valid from it
        val storedOfflineValid = subscriptionStore.checkLastUpdate().value as Boolean
        _uiState.update { it.copy(isOffLineValid = storedOfflineValid) }

        launchInScope(dispatcher) {
            // This runs in a coroutine, so loading stays true until this update lands.
            _uiState.update {
                it.copy(
                    loading = false,
                    isSubscriber = connectivity.hasPermission(),
                    isLogged = session.z()
                )
            }
        }
    }

    fun retryDownload() {
        // Hides the earlier error without clearing its text. Progress keeps its last value until
        // the download emits again.
        _uiState.update { it.copy(isOffLineValid = false, showError = false, isCancel = false) }
        downloadJob = launchInScope(dispatcher) {
            downloader.downloadFrontPage(FrontPageParams(offlinePath)).collect(
                OfflineStateCollector(this@OfflineViewModel, 1))
        }
    }

    /**
     * The cancel of the download screen (ActionFunction 12): stops the download job, when one was
     * started, and marks the state cancelled with the "Descarga cancelada" message.
     */
    fun cancelDownload() {
        // Does nothing when no download was started.
        downloadJob?.cancel(null)
        _uiState.update { it.copy(downloading = false, error = "Descarga cancelada", isCancel = true) }
    }

    /** Re-reads the subscription and login state, as the start does (ActionFunction 9). */
    suspend fun refreshAccess() {
        _uiState.update {
            // Repeats the init block's access read directly in the caller's coroutine instead of
            // launching a new one.
            it.copy(loading = false, isSubscriber = connectivity.hasPermission(), isLogged = session.z())
        }
    }

}
