package uimodel

/** The UI form of a Brightcove video (AppUtils.toUiModel). */
data class UiBrightcoveVideo(
    val uiBrightId: String,
    val name: String,
    val subtitle: String,
    val urlPlaylist: String,
    val uiBrightMedia: List<UiBrightcoveMedia>
)
