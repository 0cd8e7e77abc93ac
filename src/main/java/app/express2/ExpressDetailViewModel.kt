package app.express2

import analytics.tracking.AnalyticsTracker2
import app.callbacks3.NotificationSubscriptions
import app.content.model2.AccessLevel
import app.core.viewmodel.ScopedViewModel
import app.content.model2.ContentStatus
import app.express.ExpressContentUseCase
import app.express.ExpressDependencies
import app.express.model.ExpressAds
import app.express.model.ExpressHead
import app.express.model.ExpressNews
import app.express.model.ExpressTail
import app.headers.SectionHeaderProvider
import app.home.cards.DetailCard
import app.home.cards.FullSizeAds
import app.home.cards.HeadCard
import app.home.cards.TailCard
import app.navigation2.NavigationManager
import app.remoteconfig.RemoteConfigRepository
import app.wrapper.ValueHolder
import audio.tts.NewsPlayerTracker
import com.amazon.device.ads.t0_2
import com.google.firebase.messaging.x_2
import k8.AdsLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import result.ErrorResult
import result.SuccessResult
import velritra.DeferredCallback
import kotlin.math.roundToInt

/**
 * View model of the express detail screen ("/express/{uri}", SwitchingProvider 8): the express
 * digest as cards (welcome, one DetailCard a news, the sponsor card, the closing card), opened at the
 * news of the route's uri. Built from the same two sources as the preview (ContentViewModel): the
 * express section's front page and the remote-config head/tail templates (ExpressContentUseCase).
 */
class ExpressDetailViewModel(
    @JvmField val navigationManager: NavigationManager,
    val expressLoader: ExpressDependencies,
    val expressContentUseCase: ExpressContentUseCase,
    val notificationSubscriptions: NotificationSubscriptions,
    val adsLoader: AdsLoader,
    val expressHandler: t0_2,
    val repositoryViewModel: t0_2,
    val secondViewModel: t0_2,
    val remoteConfig: RemoteConfigRepository,
    val pushHandler: x_2,
    val tracker: x_2,
    val analyticsManager: AnalyticsTracker2,
    val userSettings: SectionHeaderProvider
) : ScopedViewModel(Dispatchers.IO) {

    @JvmField val uiState = MutableStateFlow(ExpressDetailUiState())

    /** The same flow, under the name the pager's actions update it by. */
    val uiStateFlow: MutableStateFlow<ExpressDetailUiState> get() = uiState

    /** The tracking queue the cards' events go to (as the preview's pushClient). */
    val uiEvents: x_2 get() = tracker

    /** The page last tracked by the pager (ArticleCollectLambda's left/right navigation). */
    var selectedIndex = 0

    /** Whether the sticky ad banner shows over the digest (its report, ViewModelAction 0). */
    var stickyShown = false

    /** The delayed job of the express nudges (ActionDispatcher 0). */
    var loadJob: Job? = null

    @JvmField val ttsController = NewsPlayerTracker(analyticsManager, scope, ::checkTtsPermission, onError = {})

    /**
     * Loads the digest once for [uri]. [tail] is true when the preview opened it (its cards end with
     * the closing card) and false for a link from elsewhere.
     */
    fun load(uri: String, tail: Boolean) {
        if (uiState.value.uri == uri && !uiState.value.isError && uiState.value.content.isNotEmpty()) return
        uiState.update { it.copy(isLoading = true, isError = false, uri = uri) }
        launchInScope(dispatcher) { loadDigest(uri, tail) }
    }

    private suspend fun loadDigest(uri: String, tail: Boolean) {
        var errorTitle: String? = null
        val newsList = when (val newsResult = expressLoader.frontPageRepository.request("/pages/ep/site/jalrevex.com/section/expres/portada", false)
            .execute(DeferredCallback(expressLoader, 3))) {
            is ErrorResult -> {
                errorTitle = AnalyticsTracker2.buildErrorEvent(analyticsManager, "express_detail", newsResult.error as ValueHolder?)
                emptyList()
            }
            is SuccessResult -> newsResult.value as List<ExpressNews>
        }
        val templates = when (val result = expressContentUseCase()) {
            is SuccessResult -> result.value as List<*>
            else -> emptyList<Any>()
        }
        if (newsList.isEmpty()) {
            uiState.update { it.copy(isLoading = false, isError = true) }
            tracker.f0(event = errorTitle ?: "app:express_detalle_datos_no_disponibles")
            return
        }
        val head = templates.filterIsInstance<ExpressHead>().firstOrNull()
        val ads = templates.filterIsInstance<ExpressAds>().firstOrNull()
        val tailTemplate = templates.filterIsInstance<ExpressTail>().firstOrNull()
        val cards = listOfNotNull(
            head?.copy(
                newsCount = newsList.size,
                minutes = newsList.sumOf { it.fractionMinutes }.roundToInt()
            )?.let(::HeadCard),
            *newsList.map(::DetailCard).toTypedArray(),
            ads?.let(::FullSizeAds),
            if (tail) tailTemplate?.let(::TailCard) else null
        )
        val page = cards.indexOfFirst { it is DetailCard && it.news.url == uri }.coerceAtLeast(0)
        uiState.update { it.copy(isLoading = false, isError = false, content = cards, selectedPage = page) }
    }

    /** The speech access check (as the preview's): the dialog shows exactly when reading is refused. */
    suspend fun checkTtsPermission(contentId: String, contentType: ContentStatus): Boolean {
        val access = pushHandler.K(contentId, contentType)
        uiState.update {
            it.copy(showTtsAccessDialog = access.accessType != AccessLevel.CAN_READ, ttsAccessConfig = access)
        }
        return access.accessType == AccessLevel.CAN_READ
    }

    /** The user may have logged in meanwhile: the logged flag is read again (as the preview reads it). */
    fun refreshProfile() {
        uiState.update { it.copy(isLogged = repositoryViewModel.z()) }
    }

    /** Back to a clean state: the next load starts over. */
    fun resetUiState() {
        uiState.value = ExpressDetailUiState()
    }

    override fun onCleared() {
        super.onCleared()
        ttsController.stopTracking()
    }
}
