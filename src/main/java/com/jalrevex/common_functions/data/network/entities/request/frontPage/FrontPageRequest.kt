package com.jalrevex.common_functions.data.network.entities.request.frontPage

/**
 * Data required to get Entities
 *
 * @param path path
 */
data class FrontPageRequest(
    val path: String
)
