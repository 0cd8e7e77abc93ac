/*
 * Gson-mapped record for a video in a section, with its metadata, a nullable list of stream
 * variants, a still image and a source.
 */
package com.jalrevex.jalrevex.data.dto.section

import com.jalrevex.jalrevex.data.dto.SourceDTO
import com.jalrevex.jalrevex.data.dto.news.element.AdditionalPropertiesDTO
import com.jalrevex.jalrevex.data.dto.news.element.ImageDTO
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so absent JSON keys leave null, and only additionalPropertiesDTO reads
 * a renamed key.
 */
data class SectionVideoDTO(
    val accountNameId: String?,
    val isLive: Boolean?,
    val title: String?,
    val caption: String?,
    val author: String?,
    val agency: String?,
    val externalUri: String?,
    val videoId: String?,
    val streams: List<StreamVideoDTO>?,
    val still: ImageDTO?,
    val sourceDTO: SourceDTO?,
    @SerializedName("additionalProperties")
    val additionalPropertiesDTO: AdditionalPropertiesDTO?
)
