/*
 * Describes a video. Thumbnail, uri, title and showAds have no defaults, and thumbnail may be
 * null. The other text fields default to empty strings.
 */
package article.model

import data.business.VideoDetailBusiness

data class VideoItem(
    @JvmField
    val thumbnail: ImageItem?,
    @JvmField
    val isLive: Boolean = false,
    @JvmField
    val uri: String,
    @JvmField
    val title: String,
    @JvmField
    val caption: String = "",
    @JvmField
    val author: String = "",
    @JvmField
    val agency: String = "",
    @JvmField
    val accountName: String = "",
    @JvmField
    val externalUri: String = "",
    @JvmField
    val mediaId: String = "",
    @JvmField
    val showAds: Boolean,
    @JvmField
    val details: VideoDetailBusiness? = null,
    @JvmField
    val duration: Long? = null
)
