/*
 * Lists the screens where banners can appear, each paired with the string used in banner config.
 */
package com.evsanor.dravino.android.core.advertisement

enum class BannerPlacement (val placement: String) {
    HOME(placement = "home"),
    EXPLORE(placement = "explore"),
    DOWNLOADED(placement = "downloaded"),
    ORDER(placement = "order"),

    PAGE_0(placement = "page0"),
    PAGE_N1(placement = "pagenplus1"),
    ARTICLE(placement = "article"),
    FIRST_ARTICLE(placement = "firstarticle");

    companion object {
        fun fromString(placement: String) : BannerPlacement{
            // Matches ignoring case, so "Home" gives HOME; an unknown string throws
            // NoSuchElementException from first().
            return BannerPlacement.values().first { it.placement.lowercase() == placement.lowercase() }
        }
    }

}
