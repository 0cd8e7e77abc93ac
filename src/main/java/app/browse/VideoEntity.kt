/*
 * Holds one video's identifiers, display data and flags; every field has a default, so an empty
 * instance can be built.
 */
package app.browse

data class VideoEntity(
    val newsUrl: String = "",
    val account: String = "",
    val mediaId: String = "",
    val title: String = "",
    val isVideoLive: Boolean = false,
    val duration: String = "",
    val thumbnail: String = "",
    val mediaUri: String = "",
    val showAds: Boolean = true,
    val ytID: String = ""
)
