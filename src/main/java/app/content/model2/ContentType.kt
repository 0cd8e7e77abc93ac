package app.content.model2

/** What an alert follows: an author or a tag; [id] is the route's {type} segment ("/alerts/{type}/{tag}"). */
enum class ContentType(val id: String) {
    AUTHOR("author"),
    TAG("tag"),
}
