package app.callbacks4

/**
 * Where a mapped response came from. The front page mapper marks every page it maps as DEFAULT
 * (whether it was cached travels apart, as isCachedData).
 */
enum class ResponseOrigin {
    DEFAULT,
}
