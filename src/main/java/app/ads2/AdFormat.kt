package app.ads2

/**
 * The ad formats the targeting knows, each with the size configuration its requests carry
 * (the size class goes into the slot keys; full-screen formats use the device's screen size).
 */
enum class AdFormat(val config: BidConfig) {
    /** Full-screen interstitial: size class 2, screen-sized. */
    INTERSTITIAL(BidConfig(null, 2, 6))
}
