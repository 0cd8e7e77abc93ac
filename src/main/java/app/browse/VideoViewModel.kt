/*
 * Loads a video's details into a StateFlow of VideoUIState for the video screen. initialLoad
 * chooses the route. fetchVideoById resolves a news article to its video and hands it to
 * loadVideoDetails, which asks the media detail service for the provider, id and tags and merges
 * them with the entity's own fields. Failures either navigate up or set isError. When the view
 * model is cleared, any attached analytics tracker ends its session and is marked paused.
 */
package app.browse

import analytics.tracking.AnalyticsTracker2
import app.ads3.VideoProvider
import app.animation.TransitionType
import app.core.viewmodel.ScopedViewModel
import app.dispatch8.CacheWrapper
import app.handlers.SharedHandler
import app.navigation2.NavigationManager
import result.ErrorResult
import result.SuccessResult
import article.model.Video
import article.model.NewsBody
import article.model.NewsDetailBusiness
import article.model.PrimaryVideo
import article.model.VideoItem
import app.api.VideoApi
import app.mappers.CrashAwareHolder
import app.mappers.ResponseMapper
import newsdetail.NewsDetailLoader
import result.Result2
import com.jalrevex.common_functions.data.network.entities.request.media.MediaDetailRequest
import data.business.MediaProvider
import data.business.VideoDetailBusiness
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import paywall.PaywallGate as AdsPermissionChecker

/**
 * navigationManager is internal and exposed as a plain field so that the initialLoad extension can
 * navigate.
 */
class VideoViewModel(
    @JvmField internal val navigationManager: NavigationManager,
    private val mediaRepository: CacheWrapper,
    private val videoService: SharedHandler,
    private val adsPermissionChecker: AdsPermissionChecker,
    private val analyticsManager: AnalyticsTracker2
) : ScopedViewModel(Dispatchers.IO) {

    /**
     * Internal so that initialLoad can write it; readers elsewhere use uiState, which is a
     * read-only view of it.
     */
    internal val mutableState = MutableStateFlow(
        VideoUIState(
            providerVideo = VideoProvider.YOUTUBE,
            idVideo = "",
            title = "",
            mediaID = "",
            duration = "",
            mediaThumbnail = "",
            mediaUrl = "",
            account = "",
            mediaUri = "",
            contractId = null,
            publishMedia = 0,
            isVideoLive = false,
            tagsVideo = emptyList(),
            isError = false,
            hasLessAdsPermission = false,
            showAds = false,
            screenOrientation = ""
        )
    )

    /**
     * Set from outside; it is read only in onCleared, where null means there is no session to end.
     */
    var analyticsTracker: VideoAnalyticsEventFactory? = null

    val uiState = mutableState.asStateFlow()

    /**
     * Loads the article at the URL. An error result, or an article with no video, takes the screen
     * back up; otherwise the video found is passed on to loadVideoDetails.
     */
    internal suspend fun fetchVideoById(url: String) {
        when (val result = (videoService.repository as NewsDetailLoader).loadNewsDetail(url)) {
            is ErrorResult -> {
                navigationManager.navigateUp(TransitionType.TopDown)
            }

            is SuccessResult -> {
                // A null value gives a null videoItem, so it also ends in navigating up.
                val newsDetail = result.value as NewsDetailBusiness?

                // The header video wins; otherwise the first video block of the body is used
                val videoItem = newsDetail?.header?.videoItem()
                    ?: newsDetail?.body?.filterIsInstance<Video>()?.firstOrNull()?.video

                when {
                    videoItem != null -> {
                        // The thumbnail falls back to an empty string, and the duration is kept as
                        // text, so 120 becomes "120".
                        val video = VideoEntity(
                            account = videoItem.accountName,
                            duration = videoItem.duration.toString(),
                            mediaId = videoItem.mediaId,
                            title = videoItem.title,
                            thumbnail = videoItem.thumbnail?.uri.orEmpty(),
                            mediaUri = videoItem.uri,
                            isVideoLive = videoItem.isLive,
                            showAds = videoItem.showAds
                        )
                        loadVideoDetails(video)
                    }

                    else -> navigationManager.navigateUp(TransitionType.TopDown)
                }
            }
        }
    }

    /**
     * Fetches provider details for the entity's account and media id and writes a single state
     * update. A failed call leaves every earlier field as it was and only sets isError.
     */
    internal suspend fun loadVideoDetails(video: VideoEntity) {
        val request = MediaDetailRequest(
            account = video.account,
            mediaId = video.mediaId
        )

        // An error result and a null value both count as having no detail.
        val videoDetail: VideoDetailBusiness? = when (val result = (mediaRepository.source as CrashAwareHolder).getVideoMediaId(request)) {
            is ErrorResult -> null
            is SuccessResult -> result.value as VideoDetailBusiness?
        }

        // On this path the permission comes from the checker, while the YouTube path in
        // initialLoad sets it to true without asking.
        val hasLessAdsPermission = adsPermissionChecker.hasPermission()

        mutableState.update { state ->
            if (videoDetail != null) {
                // idVideo and mediaUrl both take the provider's urlId, while title, thumbnail,
                // live flag and showAds come from the entity, not the service.
                state.copy(
                    providerVideo = videoDetail.provider.let {
                        // Only these three providers map. Any other value throws inside update, so
                        // the state stays unchanged and the exception propagates out of
                        // loadVideoDetails.
                        when (it) {
                            MediaProvider.DAILYMOTION -> VideoProvider.DAILYMOTION
                            MediaProvider.INTERNAL -> VideoProvider.INTERNAL
                            MediaProvider.YOUTUBE -> VideoProvider.YOUTUBE
                            else -> {
                                throw IllegalArgumentException("Proveedor desconocido: ${videoDetail.provider}")
                            }
                        }
                    },
                    idVideo = videoDetail.urlId,
                    title = video.title,
                    mediaID = video.mediaId,
                    duration = video.duration,
                    mediaThumbnail = video.thumbnail,
                    mediaUrl = videoDetail.urlId,
                    account = video.account,
                    mediaUri = video.mediaUri,
                    contractId = videoDetail.contractId,
                    publishMedia = videoDetail.createdAt,
                    isVideoLive = video.isVideoLive,
                    tagsVideo = videoDetail.tags,
                    hasLessAdsPermission = hasLessAdsPermission,
                    showAds = video.showAds
                )
            } else {
                // All other fields keep their previous values.
                state.copy(isError = true)
            }
        }
    }

    /**
     * Ends the attached tracker's session through its analytics manager and sets its paused flag;
     * nothing happens if no tracker was set.
     */
    override fun onCleared() {
        super.onCleared()
        analyticsTracker?.let {
            it.analyticsManager.trackEnd(it.session)
            it.paused = true
        }
    }

    companion object
}

/** The article's main video, null when its main media is not a video. */
private fun NewsBody.videoItem(): VideoItem? = (media as? PrimaryVideo)?.video

/**
 * The video's details (provider, id for that provider, tags, date, contract) from the video service
 * of the holder's VideoApi (ResponseMapper 15); the media id is the video's idref.
 */
internal fun CrashAwareHolder.getVideoMediaId(request: MediaDetailRequest): Result2 =
    safeApiCall({ (api as VideoApi).getVideoDetails(request.account, request.mediaId) }, ResponseMapper(15))
