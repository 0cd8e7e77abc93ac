/*
 * Gathers an article's metadata, header, untyped body list and footer, plus an isFromCache flag.
 */
package article.model

data class NewsDetailBusiness(
    val metadata: Metadata,
    val header: NewsBody,
    val body: List<*>,
    val footer: Footer,
    val isFromCache: Boolean
)
