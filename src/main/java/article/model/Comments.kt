/*
 * Holds an article's comment flags; number defaults to -1 and stays mutable.
 */
package article.model

data class Comments(
    val id: String,
    val display: Boolean,
    val allow: Boolean,
    var number: Int = -1
)
