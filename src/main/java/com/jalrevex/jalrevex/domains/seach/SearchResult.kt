/*
 * Bundles one page of search hits with matching author and tag summaries.
 */
package com.jalrevex.jalrevex.domains.seach

data class SearchResult(
    val totalResults: Int = 0,
    val results: List<SearchContent>? = listOf(),
    val authors: List<SearchResultTag> = listOf(),
    val tags: List<SearchResultTag> = listOf(),
    val nextPage: String?
)
