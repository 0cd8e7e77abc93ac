package brightcove

/** A Brightcove video of an article: its id, name, subtitle, playlist URL and media renditions. */
data class BrightcoveVideo(
    val id: String,
    val name: String,
    val subtitle: String,
    val urlPlaylist: String,
    val media: List<BrightcoveMedia>
)

/** One rendition of a Brightcove video: its format (mime type) and URL. */
data class BrightcoveMedia(
    val format: String,
    val url: String
)
