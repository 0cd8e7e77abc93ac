/*
 * Plain value of a place an article names: its id and its name.
 */
package article.model

data class NewsLocation(
    val id: String,
    val name: String
)
