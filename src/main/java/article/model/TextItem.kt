/*
 * One piece of text content paired with its type, held as a plain string.
 */
package article.model

data class TextItem(
    val content: String,
    val type: String
)
