/*
 * An article block that holds a live thread string and two event flags, none with defaults.
 */
package article.model

data class Live (
    val thread: String,
    val longLiveEvent: Boolean,
    val reversedEvent: Boolean
): ArticleBlock()
