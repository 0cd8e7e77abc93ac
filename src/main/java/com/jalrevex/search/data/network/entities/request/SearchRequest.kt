/*
 * Request body that pairs a search query with its language.
 */
package com.jalrevex.search.data.network.entities.request

data class SearchRequest(
    val language: String,
    val query: String
)
