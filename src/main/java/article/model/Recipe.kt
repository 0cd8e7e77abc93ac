/*
 * ArticleBlock holding optional recipe text fields, ingredient groups and an ordered list of
 * Steps.
 */
package article.model

data class Recipe(
    val time: String?,
    val diners: String?,
    val difficulty: String?,
    val ingredients: ArrayList<Ingredients>,
    val steps: ArrayList<Step>
) : ArticleBlock()
