/*
 * Holds a tag or author entry and derives the key that identifies it for notifications.
 */
package app.tags

data class TagItemBusiness(
    val id: String,
    val idNotification: String,
    val name: String,
    val site: String,
    val url: String,
    val type: ContentKind,
    val active: Boolean = true,
    val image: String? = null
) {
    fun buildKey(): String {
        // An idNotification already containing a pipe is returned unchanged as a finished key, so
        // it is not prefixed twice.
        if("|" in idNotification) return idNotification
        return when (type) {
            ContentKind.Author -> "${site}|autor|${idNotification}"
            else -> "${site}|tag|${idNotification}"
        }
    }
}
