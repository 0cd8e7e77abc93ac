/*
 * Holds the express preview screen state in a MutableStateFlow and exposes it read-only, starts
 * loading as soon as the view model is built, and controls text-to-speech access. The TTS tracker
 * is given checkTtsPermission as a callback. That function returns whether the content may be read
 * and, in the same step, sets the access dialog flags in uiState. openSubscriptions sends the user
 * to the landing subscription route. onCleared stops the tracker.
 */
package app.express2

import androidx.core.os.bundleOf
import app.billing2.BlockingFeatureConfig as AccessResult
import analytics.tracking.AnalyticsTracker2
import app.adapter.Adapter2
import app.core.viewmodel.ScopedViewModel
import app.content.model2.AccessLevel
import app.content.model2.ContentStatus as ContentRestriction
import app.headers.SectionHeaderProvider as EventTracker
import app.express.ExpressDependencies
import app.express.ExpressContentUseCase as ExpressPreferences
import app.navigation.NavCommand
import app.navigation2.NavigationManager
import app.news.ui.AppUiUtils
import app.player.PlayerCallback
import image.request.SectionsSource as SessionStore
import app.handler.TaggedHandler as TrackingHelper
import audio.tts.NewsPlayerTracker
import com.amazon.device.ads.f1_2
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ContentViewModel(
    val navigationManager: NavigationManager,
    val profileStore: ExpressDependencies,
    val preferencesStore: ExpressPreferences,
    val sessionStore: SessionStore,
    val trackingHelper: TrackingHelper,
    val adsLoader: f1_2,
    val adsConfig: t0_2,
    val networkMonitor: Adapter2,
    val messagingClient: x_2,
    @JvmField val pushClient: x_2,
    val analyticsManager: AnalyticsTracker2,
    val eventTracker: EventTracker
) : ScopedViewModel(Dispatchers.IO) {
    
    /**
     * This initial value is replaced in init right away. refreshId starts as the creation time in
     * milliseconds.
     */
    @JvmField val uiState = MutableStateFlow(
        ExpressPreviewUiState(
            isLoading = false,
            isError = false,
            content = emptyList(),
            paywall = null,
            isLogged = false,
            showTtsAccessDialog = false,
            ttsAccessConfig = AccessResult(),
            refreshId = System.currentTimeMillis()
        )
    )
    
    val uiStateFlow = uiState.asStateFlow()
    var pendingList: Any = emptyList<Any>()
    
    // TTS
    @JvmField val ttsController = NewsPlayerTracker(
        analyticsManager,
        scope,
        ::checkTtsPermission,
        PlayerCallback(23),
        ViewModelCallback(this, 1)
    )
    
    /**
     * Property initializers run before init, so uiState and ttsController already exist here.
     */
    init {
        pushClient.h0(false)
        // Loading is set and content cleared before either job starts, so collectors see the
        // loading state first.
        uiState.update { it.copy(isLoading = true, isError = false, content = emptyList()) }
        // The two jobs run independently, and their order of completion is not fixed.
        launchInScope(dispatcher) { ExpressPreviewLoad() }
        launchInScope(dispatcher) { ExpressStateUpdateLambda(this).invoke() }
    }
    
    /**
     * Only CAN_READ returns true. Any other access level shows the dialog and returns false. The
     * flag and the config are written in a single update.
     */
    suspend fun checkTtsPermission(contentId: String, contentType: ContentRestriction): Boolean {
        val access = messagingClient.K(contentId, contentType)
        uiState.update {
            it.copy(
                showTtsAccessDialog = access.accessType != AccessLevel.CAN_READ,
                ttsAccessConfig = access
            )
        }
        return access.accessType == AccessLevel.CAN_READ
    }
    
    fun openSubscriptions() {
        // Filling the placeholder gives the route /subscriptions/landing.
        val route = "/subscriptions/{type_landing}".replace("{type_landing}", "landing")
        AppUiUtils.navigateWithTransition(
            null,
            NavCommand(route, bundleOf()),
            navigationManager,
            6
        )
    }
    
    override fun onCleared() {
        super.onCleared()
        // The tracker is stopped after the base class cleanup has run.
        ttsController.stopTracking()
    }
}
