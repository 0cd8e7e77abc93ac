/*
 * Describes a video by its URIs, media ID and display text; only thumbnail and duration may be
 * null.
 */
package app.content.model2

internal data class VideoBusiness(
    val thumbnail: String?,
    val aspectRatio: Float,
    val title: String,
    val caption: String,
    val author: String,
    val agency: String,
    val accountName: String,
    val externalUri: String,
    val mediaId: String,
    val showAds: Boolean,
    val duration: Long?,
    val videoUri: String
)
