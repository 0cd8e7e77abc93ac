/*
 * ArticleBlock with a title and untyped content, so callers must check each element's type.
 */
package article.model

data class Table(
    val title: String,
    val content: List<Any>
) : ArticleBlock()
