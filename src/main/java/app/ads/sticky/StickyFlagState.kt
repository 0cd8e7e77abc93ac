package app.ads.sticky

/** Whether the sticky ad shows on the current screen; null until it has been resolved. */
data class StickyFlagState(val value: Boolean?)
