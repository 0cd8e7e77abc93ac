package data.business

/** A video's source as the content API names it in lower case ([value]); UNKNOWN for any other name. */
enum class MediaProvider(val value: String) {
    YOUTUBE("youtube"),
    DAILYMOTION("dailymotion"),
    ASSET("asset"),
    INTERNAL("internal"),
    UNKNOWN("unknown")
}
