/*
 * A list of ingredient strings with an optional title, grouped inside Recipe.
 */
package article.model

data class Ingredients(
    val title: String?,
    val elements: List<String>
)
