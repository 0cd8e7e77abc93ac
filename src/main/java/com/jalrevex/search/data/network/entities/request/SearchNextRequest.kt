/*
 * Request body that carries only the URL of the next results page.
 */
package com.jalrevex.search.data.network.entities.request

data class SearchNextRequest(
    val nextPageUrl: String
)
