package uimodel

/** One rendition of a UiBrightcoveVideo: its format and URL. */
data class UiBrightcoveMedia(
    val format: String,
    val url: String
)
