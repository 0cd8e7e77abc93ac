/*
 * Holds one video item from a network response. Every property is nullable except source, and
 * @Keep stops code shrinkers from removing or renaming the class and its members.
 */
package com.jalrevex.alerts.data.network.entities.response

import androidx.annotation.Keep

@Keep
data class VideoResponse(
    val accountNameId: String?,
    val isLive: Boolean?,
    val title: String?,
    val caption: String?,
    val author: String?,
    val agency: String?,
    val externalUri: String?,
    val videoId: String?,
    val streams: List<StreamVideoResponse>?,
    val still: ImageResponse?,
    val sourceResponse: SourceResponse?,
    val additionalProperties: AdditionalPropertiesResponse?,
    val id: String?,
    val source: SourceResponse
)
