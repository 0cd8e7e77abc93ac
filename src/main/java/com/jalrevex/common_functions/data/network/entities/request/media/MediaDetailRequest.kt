package com.jalrevex.common_functions.data.network.entities.request.media

/**
 * Params for media detail request
 */
data class MediaDetailRequest(
    val account: String,
    val mediaId: String
)
