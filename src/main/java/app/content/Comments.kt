package app.content

/**
 * Equality spans all four fields, so identical counts alone never match.
 */
data class Comments(val number: Int, val idNew: String, val urlNew: String, val titleNew: String) : ContentItem()

/**
 * The commented article's url, its comment thread id and its title under the names the detail
 * screen's navigator reads (ContentRenderer builds the item as number, url, id, title).
 */
val Comments.url: String get() = idNew
val Comments.id: String get() = urlNew
val Comments.title: String get() = titleNew
