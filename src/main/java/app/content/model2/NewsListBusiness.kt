/*
 * Holds one page of results together with its authors and tags.
 */
package app.content.model2

internal data class NewsListBusiness(
    val totalResults: Int,
    val results: List<ListContentBusiness>,
    val authors: List<TagBusiness>,
    val tags: List<TagBusiness>,
    val nextPage: String?
) {
    /**
     * Returns true if results, tags or authors has any entry; totalResults and nextPage are not
     * checked.
     */
    fun hasAnyItems() = results.isNotEmpty() || tags.isNotEmpty() || authors.isNotEmpty()
}
