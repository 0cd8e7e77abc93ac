/*
 * Describes a photo and passes its url, size and mime type to MediaBusiness, with video, gallery
 * and audio flags taken from the watermark.
 */
package app.business

/**
 * A null watermark makes all three flags false; the case-sensitive substring checks let one
 * watermark set several flags.
 */
data class PhotoBusiness(
    val url: String?,
    val height: Int?,
    val width: Int?,
    val mimeType: String?,
    val align: String? = null,
    val sourceName: String?,
    val channel: String?,
    val showCaption: Boolean?,
    val watermark: String?,
    val caption: String?,
    override val author: String?,
    override val agency: String?
) : MediaBusiness(
    uri = url,
    width = width,
    height = height,
    mimeType = mimeType,
    // Media type flags are derived from the watermark value
    showVideo = watermark.orEmpty().contains("video"),
    showGallery = watermark.orEmpty().contains("gallery"),
    showAudio = watermark.orEmpty().contains("audio")
)
