/*
 * Builds the AnalyticsMediaItem that the VideoAnalyticsTracker base class asks for, reading the
 * view model's uiState at call time, so each event reflects the state at that moment. The position
 * and ad name passed in become the item's current time and ad name, and several text fields are
 * left empty.
 */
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

        val state = viewModel.uiState.value

        val mediaId = state.mediaID
        // Both single and double quotes become single quotes, so He said "hi" becomes He said
        // 'hi'.
        val title = Regex("['\"]").replace(state.title) { "'" }
        val provider = state.providerVideo.name.lowercase()

        val keywords = state.tagsVideo.joinToString(",")

        // Live videos report as streaming, and everything else as vod.
        val category = if (state.isVideoLive) "streaming" else "vod"

        // The provider name, lowercased, is put at the end of a fixed label.
        val theme = "[video] examplenews con publi y autoplay custom[${state.providerVideo.name.lowercase()}]"

        return AnalyticsMediaItem(
            mediaID = mediaId,
            itemID = state.idVideo,
            mediaName = title,
            contentCreator = state.account,
            mediaUrl = state.mediaUrl,
            mediaUri = state.mediaUri,
            mediaThumbnail = state.mediaThumbnail,
            mediaDuration = state.duration,
            mediaDescription = "",
            mediaType = MediaKind.VIDEO,
            eventType = "",
            tag = keywords,
            author = "",
            controllerName = provider,
            playerType = theme,
            mediaRepType = category,
            orientation = state.screenOrientation,
            adName = type,
            isVideoLive = state.isVideoLive,
            showAds = state.showAds,
            publishMedia = state.publishMedia,
            currentTime = position,
            mediaContractId = state.contractId
        )
    }
}
