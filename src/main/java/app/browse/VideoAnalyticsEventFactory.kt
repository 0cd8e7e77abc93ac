package app.browse

import analytics.tracking.AnalyticsTracker2
import analytics3.AnalyticsMediaItem
import analytics3.MediaKind

class VideoAnalyticsEventFactory(
    private val viewModel: VideoViewModel,
    analyticsManager: AnalyticsTracker2
) : VideoAnalyticsTracker(analyticsManager) {

    override fun findVideo(
        position: Long,
        type: String
    ): AnalyticsMediaItem {

        // Reads the state at call time, so events sent before loadVideoDetails finishes carry the
        // empty defaults.
        val state = viewModel.uiState.value

        val mediaId = state.mediaID
        // Double and single quotes both become a single quote, so He said "hi" is sent as He said
        // 'hi'.
        val title = Regex("['\"]").replace(state.title) { "'" }
        val provider = state.providerVideo.name.lowercase()

        val keywords = state.tagsVideo.joinToString(",")

        // Only a live flag separates the categories; every non-live video counts as vod.
        val category = if (state.isVideoLive) "streaming" else "vod"

        val theme = "[video] examplenews con publi y autoplay custom[${state.providerVideo.name.lowercase()}]"

        return AnalyticsMediaItem(
            contentID = mediaId,
            cmsID = state.idVideo,
            title = title,
            author = state.account,
            section = state.mediaUrl,
            canonicalUrl = state.mediaUri,
            thumbnail = state.mediaThumbnail,
            mediaLength = state.duration,
            format = "",
            mediaType = MediaKind.VIDEO,
            playerLanguage = "",
            keywords = keywords,
            videoMode = "",
            videoProvider = provider,
            theme = theme,
            category = category,
            deviceOrientation = state.screenOrientation,
            namedPlay = type,
            isLive = state.isVideoLive,
            showAds = state.showAds,
            publishMedia = state.publishMedia,
            lastPlayerSecond = position,
            contractId = state.contractId
        )
    }
}
