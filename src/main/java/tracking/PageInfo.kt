package tracking

/**
 * The page an analytics page view is for, as the express screens fill it (x_2.g0): the page name
 * ("site/section"), the page and article titles, section, tags, url, page type and page kind
 * ("portada"), content id, primary category, subsection, whether the user is logged in, and the
 * site's id.
 */
data class PageInfo(
    val pageName: String,
    val title: String,
    val articleTitle: String?,
    val section: String,
    val tags: String,
    val url: String,
    val type: PageType,
    val pageType: String,
    val contentId: String?,
    val primaryCategory: String,
    val subSection: String,
    val isLoggedUser: Boolean,
    val siteId: Int
)
