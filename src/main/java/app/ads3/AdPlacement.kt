package app.ads3

/**
 * Where a video player plays its video: the app's own player inside an article or in the reels
 * feed (those carry IMA ads), or the YouTube or Dailymotion web players.
 */
enum class AdPlacement {
    INTERNAL,
    REEL,
    YOUTUBE,
    DAILYMOTION
}
