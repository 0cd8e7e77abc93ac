package analytics3

/**
 * Optional fields default to empty strings or false so callers pass only what a page has; hasTTS
 * stays nullable so unknown differs from false.
 */
data class AnalyticsItem(
    val pageName: String,
    val pageTitle: String,
    val articleTitle: String = "",
    val contentRestriction: String = "",
    val authors: String = "",
    val tags: String = "",
    val primaryCategories: String,
    val secondaryCategories: String,
    val url: String = "not-url",
    val type: ScreenType,
    val pageType: String,
    val paywallActive: Boolean = false,
    val pageInstanceID: String = "",
    val genre: String = "",
    val creationDate: String = "",
    val publishDate: String = "",
    val edition: String = "",
    val timestamp: String = "",
    val section: String,
    val subSection: String,
    val isLive: Boolean = false,
    val hasVideo: Boolean = false,
    val isPaywallOpen: Boolean = false,
    val hasTTS: Boolean? = null,
    val monetizable: Boolean = false,
)
