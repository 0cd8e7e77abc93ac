/*
 * One stream of a video, with its URI, duration kept as text, and its pixel size.
 */
package com.jalrevex.jalrevex.data.dto.section

data class StreamVideoDTO(
    val uri: String,
    val duration: String,
    val width: Int,
    val height: Int,
)
