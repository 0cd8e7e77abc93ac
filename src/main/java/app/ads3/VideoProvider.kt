package app.ads3

/** The player a video screen opens its video with; analytics report its name in lower case. */
enum class VideoProvider {
    YOUTUBE,
    DAILYMOTION,
    INTERNAL
}
