/*
 * Lists the banner slots within a screen, each with its config string.
 */
package com.evsanor.dravino.android.core.advertisement

enum class BannerPosition(val position: String) {
    TOP("top"),
    TOPFIXED("topfixed"),
    INLINE("inline"),
    BOTTOM("bottom"),
    INTERSTITIAL("interstitial");

    companion object {
        fun fromString(position: String): BannerPosition {
            // Matching is case-sensitive: "Top" finds nothing and throws NoSuchElementException.
            return BannerPosition.values().first { it.position == position }
        }
    }
}
