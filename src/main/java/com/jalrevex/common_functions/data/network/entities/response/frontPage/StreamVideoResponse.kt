/*
 * Streamable video URI, duration and pixel size, which Gson reads under the property names
 * themselves.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

@Keep
data class StreamVideoResponse(
    val uri: String,
    val duration: String,
    val width: Int,
    val height: Int
)
