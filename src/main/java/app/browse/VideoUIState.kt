/*
 * Holds the screen state for one video, which VideoViewModel keeps in a StateFlow. It starts empty
 * with YouTube as the provider and is replaced by copies as loading goes on.
 */
package app.browse

import app.ads3.VideoProvider

data class VideoUIState(
    val providerVideo: VideoProvider,
    val idVideo: String,
    val title: String,
    val mediaID: String,
    val duration: String,
    val mediaThumbnail: String,
    val mediaUrl: String,
    val account: String,
    val mediaUri: String,
    val contractId: String?,
    val publishMedia: Long,
    val isVideoLive: Boolean,
    val tagsVideo: List<String>,
    val isError: Boolean,
    val hasLessAdsPermission: Boolean,
    val showAds: Boolean,
    val screenOrientation: String
)
