package data.business

/**
 * Where a video is hosted; value is the provider name the content API sends, lowercased.
 */
enum class MediaProvider(val value: String) {
    DAILYMOTION("dailymotion"),
    INTERNAL("internal"),
    YOUTUBE("youtube"),
    ASSET("asset"),
    UNKNOWN("unknown")
}
