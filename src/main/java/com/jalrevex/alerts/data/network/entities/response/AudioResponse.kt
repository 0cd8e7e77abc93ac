/*
 * Describes an audio item from the network: its metadata, still image, source and locutions.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

/**
 * Only audioId, locutions and source are declared non-nullable.
 */
@Keep
data class AudioResponse(
    val agency: String?,
    val audioId: String,
    val author: String?,
    val accountNameId: String?,
    val caption: String?,
    val locutions: List<LocutionResponse>,
    val still: ImageResponse?,
    val title: String?,
    val source: SourceResponse
)
