/*
 * Describes a video with its external and stream uris, live state and extra properties, and passes
 * its uri, size and mime type to MediaBusiness.
 */
package app.business

/**
 * Unlike PhotoBusiness, uri, width and height are non-null here. The media flags come from
 * additionalProperties.watermark as case-sensitive substring checks, so a null watermark leaves
 * all three false.
 */
data class VideoBusiness(
    val uri: String,
    val externalUri: String,
    val streamUri: String,
    val idExternal: String?,
    val width: Int,
    val height: Int,
    val mimeType: String?,
    val accountNameId: String?,
    val isLive: Boolean,
    val title: String?,
    val additionalProperties: VideoAdditionalPropertiesBusiness,
    val sourceName: String?,
    val caption: String?,
    override val author: String?,
    override val agency: String?
) : MediaBusiness(
    uri = uri,
    width = width,
    height = height,
    mimeType = mimeType,
    // Media type flags are derived from the watermark of the additional properties
    showVideo = additionalProperties.watermark.orEmpty().contains("video"),
    showGallery = additionalProperties.watermark.orEmpty().contains("gallery"),
    showAudio = additionalProperties.watermark.orEmpty().contains("audio")
 )
