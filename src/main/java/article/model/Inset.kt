/*
 * An article block of a title, body text, url and author, with an image that may be null.
 */
package article.model

data class Inset (
    val title: String,
    val body: String,
    val url: String,
    val image: ImageItem?,
    val author: String
): ArticleBlock()
