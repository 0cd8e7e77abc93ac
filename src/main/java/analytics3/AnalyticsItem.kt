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
) {
    /**
     * The short form the screens outside the article detail build (onboarding, offline mode, My
     * Zone, search, the printed edition): page name and title, an optional article title, the
     * section and subsection, an optional url ("not-url" without one), the screen and page types,
     * an optional secondary category, the primary category kept in [authors] as the page's owner
     * (for these pages the section name), the hierarchy or tags ("section>page"), and whether the
     * page is branded (no field of its own; every such page is sent as not branded).
     */
    constructor(
        name: String,
        title: String,
        seoTitle: String?,
        sectionLevel1: String,
        sectionLevel2: String,
        url: String?,
        screenType: ScreenType,
        pageType: String,
        hierarchy: String?,
        authorName: String,
        tags: String?,
        @Suppress("UNUSED_PARAMETER") isBranded: Boolean,
    ) : this(
        pageName = name,
        pageTitle = title,
        articleTitle = seoTitle ?: "",
        authors = authorName,
        tags = tags ?: "",
        primaryCategories = sectionLevel1,
        secondaryCategories = hierarchy ?: "",
        url = url ?: "not-url",
        type = screenType,
        pageType = pageType,
        section = sectionLevel1,
        subSection = sectionLevel2,
    )

    /** The short form as the compiled callers pass it, with their defaults mask (every value is given). */
    constructor(
        name: String,
        title: String,
        seoTitle: String?,
        sectionLevel1: String,
        sectionLevel2: String,
        url: String?,
        screenType: ScreenType,
        pageType: String,
        hierarchy: String?,
        authorName: String,
        tags: String?,
        isBranded: Boolean,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(name, title, seoTitle, sectionLevel1, sectionLevel2, url, screenType, pageType, hierarchy, authorName, tags, isBranded)
}
