/*
 * Display and creation options for a video; its watermark drives the video, gallery and audio
 * flags in VideoBusiness.
 */
package app.business

data class VideoAdditionalPropertiesBusiness(
        val showCaption: Boolean,
        val showTitle: Boolean,
        val showLogo: Boolean = false,
        val showAds: Boolean,
        val creationSection: String? = null,
        val creationSite: String,
        val watermark: String?,
        val isVideoLoop: Boolean,
)
