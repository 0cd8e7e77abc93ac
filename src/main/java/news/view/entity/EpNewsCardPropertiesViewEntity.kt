/*
 * Immutable display flags and sizes for a news card; only aspectRatio, titleVideo and
 * showAudioUnavailableMessage have defaults (null, null, false), so callers must supply every
 * other field, including ttsButtonState.
 */
package news.view.entity

data class EpNewsCardPropertiesViewEntity(
    val showPlayButton: Boolean,
    val showGalleryButton: Boolean,
    val showAudioButton: Boolean,
    val showIconTextSubscriber: Int?,
    val isItalic: Boolean,
    val showTime: Boolean,
    val centerHeadline: Boolean,
    val centerBox: Boolean,
    val isEditorial: Boolean,
    val imageWith: Int,
    val imageHeight: Int,
    val aspectRatio: Float? = null,
    val titleVideo: String? = null,
    val showAudioUnavailableMessage: Boolean = false,
    val ttsButtonState: TtsButtonState
)
