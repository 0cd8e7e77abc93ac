package pages

/** What one printed-edition page view reports: its page name (path), title, url and hierarchy tag. */
data class PageInfo(
    val path: String,
    val title: String,
    val url: String,
    val tag: String,
)
