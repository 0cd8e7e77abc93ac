package app.reels.player

/** A reel video page. */
data class ItemReelsItem(
    val url: String,
    val thumbnailUrl: String,
    val description: String,
    val idRef: String
) : ReelsItem
