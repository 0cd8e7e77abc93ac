/*
 * Video stream details; duration is kept as text and dimensions as nullable ints.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class StreamVideoResponse(
    val uri: String?,
    val duration: String?,
    val width: Int?,
    val height: Int?
)
