package tracking

/** The kind of page a page view is for: a story's detail, or any other page. */
enum class PageType {
    DETAIL,
    OTHER
}
