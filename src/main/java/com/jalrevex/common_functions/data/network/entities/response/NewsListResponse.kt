/*
 * Models one paged list of news items from the network API as nested data classes whose properties
 * match JSON keys by name, on top of BaseNetworkApiResponse. Each entry in content has headlines,
 * a thumbnail under metas, authors and nested content blocks whose elements may hold a video with
 * its streams. info carries the total plus author and tag data, and paging carries the next value.
 */
package com.jalrevex.common_functions.data.network.entities.response

import androidx.annotation.Keep
import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so reflective
 * deserialization still finds properties under their JSON key names.
 */
@Keep
data class NewsListResponse(
    val content: List<ResultsResponse>?,
    val info: InfoResponse?,
    val paging: PagingResponse?
): BaseNetworkApiResponse() {

    /**
     * One news entry. Its content list nests further blocks, and the elements of those blocks may
     * carry a video.
     */
    data class ResultsResponse(
        val id: String?,
        val type: String?,
        val genre: String?,
        val uri: String?,
        val headlines: HeadLineResponse?,
        val metas: MetaResponse?,
        val author: List<TagResponse>?,
        val updatedDate: Long?,
        val contentBody: String?,
        val contentRestrictions: String?,
        val content: List<ContentResponse>?
    )

    data class TagResponse(
        val normalizedName: String?,
        val name: String?,
        val signature: String?,
        val externalId: String?,
        val uri: String?,
        val image: ImageResponse?,
        val total: Int = 0
    )

    data class TotalResponse(
        val value: Int?
    )

    /**
     * Authors and tags appear both as a list (authors, tags) and as a single object (author, tag).
     * Each form maps to its own JSON key.
     */
    data class InfoResponse(
        val total: TotalResponse?,
        val authors: List<TagResponse>?,
        val author: TagResponse?,
        val tags: List<TagResponse>?,
        val tag: TagResponse?
    )

    data class PagingResponse(
        val next: String
    )

    data class MetaResponse(
        val thumbnail: ImageResponse?
    )

    data class ContentResponse(
        val elements: List<ElementResponse>?
    )

    data class ElementResponse(
        val primary: Boolean?,
        val video: VideoResponse?
    )

    /**
     * sourceResponse and source share the same type but read different JSON keys.
     */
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
        val source: SourceResponse?
    )

    data class StreamVideoResponse(
        val uri: String?,
        val duration: Long?,
        val width: Int?,
        val height: Int?
    )

    data class SourceResponse(
        val externalId: String?,
        val system: String?
    )

    data class AdditionalPropertiesResponse(
        val showAds: Boolean?
    )

    data class HeadLineResponse(
        val title: String?,
        val subTitle: String?,
        val kicker: String?,
        val typeKicker: String?,
        val displayKicker: Boolean?,
        val showKicker: Boolean?,
        val customKicker: String?
    )

    data class ImageResponse(
        val uri: String?,
        val size: Long?,
        val height: Int?,
        val width: Int?,
        @SerializedName("mime-type") val mimeType: String?,
        val sourceName: String?
    )
}
