package app.business

/**
 * Base of a content's media elements (photo, video, audio): the buttons its watermark asks for
 * and its credits. An audio passes none of the sizes or flags.
 */
abstract class MediaBusiness(
    uri: String? = null,
    width: Int? = null,
    height: Int? = null,
    mimeType: String? = null,
    val showVideo: Boolean = false,
    val showGallery: Boolean = false,
    val showAudio: Boolean = false
) {
    /** Taller than wide; unknown sizes count as not vertical. */
    val isVertical: Boolean = width != null && height != null && height > width

    /** Opens a gallery, as its watermark says. */
    val isGallery: Boolean
        get() = showGallery

    abstract val author: String?
    abstract val agency: String?
}
