/*
 * Holds the reels screen state in a MutableStateFlow of ReelsUiState that is exposed read-only.
 * loadReels fills it from a ReelsBusiness payload, interleaving video items with ad slots. The
 * starting position comes from a requested reel id or, without one, from the list key and reel url
 * kept in preferences. setCurrentIndex rewrites the saved url as the position changes. The page
 * view is reported at most once per instance, and onCleared stops playback tracking.
 */
package app.reels.player

import app.ads4.AdsState
import analytics.tracking.AnalyticsTracker2 as AnalyticsManager
import analytics3.AnalyticsItem as PageViewData
import analytics3.ScreenType as SectionType
import app.core.viewmodel.ScopedViewModel
import app.adapter.Adapter2 as UserProvider
import app.remoteconfig.RemoteConfigRepository as GetEditionUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.navigation2.NavigationManager
import image.request.LanguageProvider as ReelsPreferences
import android.content.SharedPreferences
import app.bridge2.DelegatingAdapter
import preferences.PreferenceReader
import data.business.ReelItemBusiness as ItemReelsBusiness
import data.business.ReelsBusiness
import app.callbacks3.ReelsConfigLoader as GetReelsUseCase
import app.handlers.SharedHandler as SessionProvider
import app.content.model2.UserTier as UserLevel

class ReelsViewModel(
    val navigationManager: NavigationManager,
    internal val getReelsUseCase: GetReelsUseCase,
    private val getEditionUseCase: GetEditionUseCase,
    private val sessionProvider: SessionProvider,
    private val userProvider: UserProvider,
    private val analyticsManager: AnalyticsManager,
    private val reelsPreferences: ReelsPreferences
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Starts with no items, an unlogged user level and a fresh AdsState, and loadReels later fills
     * in the items and the current index.
     */
    internal val uiState = MutableStateFlow(
        ReelsUiState(emptyList(), false, "", "", UserLevel.UNLOGGED, AdsState(), true, false, false, -1, -1)
    )

    val uiStateReader = uiState.asStateFlow()

    /**
     * Assigned after the state update in loadReels, so it holds the last loaded list of business
     * items.
     */
    var reels = listOf<ItemReelsBusiness>()

    private val playbackTracker = ReelsPlaybackTracker(analyticsManager, ReelsStateSupplier(this, 1))

    /**
     * Makes sendScreenView track only once per view model, even if loading fails or runs again.
     */
    private var sendScreenViewDone = false

    internal fun sendScreenView(isLive: Boolean) {
        if (!sendScreenViewDone) {
            val pageView = PageViewData(
                "examplenews/video_reels",
                "EXAMPLE NEWS: Video Reels",
                null,
                "video_reels",
                "video_reels>home",
                null,
                SectionType.OTHER,
                "portadilla",
                null,
                "",
                "",
                isLive
            )
            analyticsManager.currentContent = pageView
            analyticsManager.errorType = ""
            analyticsManager.trackPageView(null)
            sendScreenViewDone = true
        }
    }

    /**
     * Read only when buildItems inserts an ad slot, and fetched once at most.
     */
    private val currentEdition by lazy {
        getEditionUseCase.getCurrentDigitalEdition()
    }

    internal suspend fun loadReels(reelsBusiness: ReelsBusiness, idRef: String?) {
    val reelsList = reelsBusiness.reelVideos
    // Computed before the update, from an item list built with the same arguments, so the index
    // counts ad slots just as the displayed items do.
    val initialIndex = findInitialIndex(idRef, reelsBusiness)
    uiState.update { state ->
        val user = userProvider.source.getCurrentUser()
        val userLevel = sessionProvider.getUserEntitlements().userLevel
        state.copy(
            items = buildItems(
                firstAd = reelsBusiness.firstAd - 1,
                everyNVideos = reelsBusiness.stepAd,
                adsPerSet = reelsBusiness.maxAd,
                reels = reelsList
            ),
            isLoading = false,
            contextUrl = reelsBusiness.contextUrl,
            idEpAuth = user?.idEPAuth.orEmpty(),
            userLevel = userLevel,
            currentIndex = if (initialIndex < 0) 0 else initialIndex,

            )
    }
    reels = reelsBusiness.reelVideos
}

// Sin id, retoma el reel guardado si la lista guardada es la misma
private fun findInitialIndex(targetId: String?, reelsBusiness: ReelsBusiness): Int {
    // Built from the same arguments as in loadReels so that positions include ad slots.
    val items = buildItems(
        firstAd = reelsBusiness.firstAd - 1,
        everyNVideos = reelsBusiness.stepAd,
        adsPerSet = reelsBusiness.maxAd,
        reels = reelsBusiness.reelVideos
    )
    if (targetId != null) {
        // With an id, the saved position is ignored; an id that matches no video gives -1.
        return items.indexOfFirst { (it as? ItemReelsItem)?.idRef == targetId }
    }
    val savedListId: Int = PreferenceReader.read((reelsPreferences.preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "reelsList", 0) as Int
    // A saved list key that differs from the current list's key restarts at the top.
    if (reelsBusiness.getReelVideosKey() != savedListId) {
        return 0
    }
    return items.indexOfFirst {
        // The saved url is the one setCurrentIndex stores. A match on the last item is skipped, so
        // a saved final reel yields -1 and the list starts at 0.
        val savedUrl: String = PreferenceReader.read((reelsPreferences.preferenceStore as DelegatingAdapter).delegate as SharedPreferences, "reelsIndex", "") as String
        (it as? ItemReelsItem)?.url == savedUrl && it != items.lastOrNull()
    }
}


private fun buildItems(
    firstAd: Int,
    everyNVideos: Int,
    adsPerSet: Int,
    reels: List<ItemReelsBusiness>
): ArrayList<ReelsItem> {
    var adsSinceFirst = 0
    // A non-positive step or cap, or a source firstAd below 1, disables ads; this also keeps the
    // modulo below from dividing by zero.
    val isAdPositive = firstAd >= 0 && everyNVideos > 0 && adsPerSet > 0

    return when {
        else -> arrayListOf<ReelsItem>().apply {
            reels.forEachIndexed { index, reelsItem ->
                val videoItem = ItemReelsItem(
                    url = reelsItem.reelUrl,
                    thumbnailUrl = reelsItem.imageUrl,
                    description = reelsItem.description,
                    idRef = reelsItem.idRef
                )

                val index1 = index + 1
                // Example: a source firstAd of 3 (passed here as 2), a step of 4 and a cap of 2
                // put ads after videos 2 and 6. That gives the order v1 v2 ad v3 v4 v5 v6 ad, and
                // no more ads follow.
                val shouldInsertAd = when {
                    !isAdPositive -> false
                    else -> {
                        (index1 - firstAd) % everyNVideos == 0 &&
                                adsSinceFirst < adsPerSet
                    }
                }

                val adItem = if (shouldInsertAd) {
                    ItemReelsAd(currentEdition, adsSinceFirst++)
                } else null

                // An ad slot always follows the video that triggered it.
                add(videoItem)
                adItem?.let { add(it) }
            }
        }
    }
}

    /**
     * A call with true clears showSkeleton, and this function never sets it back. previousIndex
     * records the index current at that moment.
     */
    fun setLoading(isLoading: Boolean) {
        uiState.update { state ->
            val showSkeleton = state.showSkeleton && !isLoading
            with(uiStateReader.value) {
                state.copy(
                    isVideoLoading = isLoading,
                    showSkeleton = showSkeleton,
                    previousIndex = currentIndex
                )
            }
        }
    }

    /**
     * A new index clears the video-loading flag and resets previousIndex to -1. Repeating the same
     * index changes nothing in the state.
     */
    fun setCurrentIndex(index: Int) {
        // Si cambia el índice actual, resetea previousIndex
        if (index != uiStateReader.value.currentIndex) {
            uiState.update { state ->
                with(uiStateReader.value) {
                    state.copy(isVideoLoading = false, previousIndex = -1, currentIndex = index)
                }
            }
        }

        // Only a video item's url is saved. An ad slot or an out-of-range index leaves the stored
        // url as it was.
        val item = uiStateReader.value.run { items.getOrNull(currentIndex) }
        (item as? ItemReelsItem)?.url?.let {
            (reelsPreferences.preferenceStore as DelegatingAdapter).putPreference(it, "reelsIndex")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the playback report before marking the tracker paused as the view model goes away.
        playbackTracker.reportStop()
        playbackTracker.paused = true
    }



}

/** The user's session: the provided adapter wraps the session adapter (AppModule.provideConfigAdapter). */
private val UserProvider.source: UserProvider
    get() = delegate as UserProvider

private fun UserProvider.getCurrentUser() = loadSession()

/** The selected digital edition's key, which places the reels' ads. */
private fun GetEditionUseCase.getCurrentDigitalEdition(): String = editionRepository.currentEdition()
