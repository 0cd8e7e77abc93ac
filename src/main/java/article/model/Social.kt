/*
 * ArticleBlock keyed by media and code strings; domain and html start null and are mutable.
 */
package article.model

data class Social(
    val media: String,
    val code: String,
    var domain: String? = null,
    var html: String? = null
) : ArticleBlock()
