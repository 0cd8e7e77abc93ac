/*
 * Describes an author or tag entry returned alongside search results.
 */
package com.jalrevex.jalrevex.domains.seach

data class SearchResultTag (
    val normalizedNamed: String?,
    val name: String?,
    val externalId: String?,
    val uri: String?,
    val total: Int
)
