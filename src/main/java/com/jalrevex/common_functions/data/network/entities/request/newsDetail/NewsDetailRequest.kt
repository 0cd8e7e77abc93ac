package com.jalrevex.common_functions.data.network.entities.request.newsDetail

/**
 * Data required to get News details
 *
 * @param newsUrl News url
 * @param baseUrl base backend endpoint
 */
data class NewsDetailRequest(
    val newsUrl: String,
    val baseUrl: String
)
