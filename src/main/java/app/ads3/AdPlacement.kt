package app.ads3

/** Where a video player with ads is placed: inside an article or in the reels feed. */
enum class AdPlacement {
    INTERNAL,
    REEL
}
