package app.platform

/** The store platform the app runs on; createStoreIntent opens the Amazon store on AMAZON, else Google Play. */
enum class PlatformLike {
    AMAZON,
    ANDROID,
    UNKNOWN
}
