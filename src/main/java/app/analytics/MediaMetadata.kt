package app.analytics

/** What the multimedia trackers are told about an item when it starts. */
data class MediaMetadata(
    val isLive: Boolean,
    val title: String?,
    val description: String?,
    val url: String?,
    val thumbnail: String?,
    val authors: String?,
    val publishTime: Long?,
    val duration: Int?,
)
