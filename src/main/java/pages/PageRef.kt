package pages

/** The page an express screen shows, for its page view: the story's title and url. */
data class PageRef(val title: String, val url: String)
