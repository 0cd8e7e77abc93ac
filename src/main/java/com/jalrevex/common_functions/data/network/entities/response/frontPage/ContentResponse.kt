/*
 * Describes one front-page content item as Gson reads it from JSON, with each field bound to its
 * key through @SerializedName. Elements can arrive both at the top level and inside each entry of
 * content, and getContentElements merges the two into one list for callers.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class ContentResponse(
    @SerializedName("adID")
    val adID: String,
    @SerializedName("genre")
    val genre: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("isPremium")
    val isPremium: Boolean,
    @SerializedName("forSubscribers")
    val isForSubscribers: Boolean,
    @SerializedName("author")
    val author: List<AuthorResponse>?,
    @SerializedName("uri")
    val uri: JsonElement?,
    @SerializedName("comments")
    val comments: CommentsResponse,
    @SerializedName("isInternalContent")
    val isInternalContent: Boolean?,
    @SerializedName("lead")
    val lead: LeadResponse?,
    @SerializedName("elements")
    val elements: List<ElementResponse>?,
    @SerializedName("headlines")
    val headlines: HeadlinesResponse?,
    @SerializedName("location")
    val location: List<LocationResponse>?,
    @SerializedName("additionalProperties")
    val additionalProperties: ContentAdditionalPropertiesResponse?,
    @SerializedName("contentRestrictions")
    val contentRestrictions: String?,
    @SerializedName("storyLength")
    val storyLength: StoryLengthResponse?,
    @SerializedName("resourcePhotos")
    val resourcePhotos: List<PhotoResponse>?,
    @SerializedName("resourceURL")
    val resourceURL: UriResponse?,
    @SerializedName("content")
    val content: List<ContentDetailResponse>? = null,
    @SerializedName("publishDate")
    val publishDate: Long? = null,
    @SerializedName("source")
    val source: SourceResponse? = null,
    /** The resource's link for the app (the web one is resourceURL). */
    @SerializedName("resourceURLApp")
    val resourceUrlApp: UriResponse? = null
) {
    // Returns the top-level elements first, then each content entry's elements in order, reading
    // null lists as empty, so the result is never null; e.g. elements [a] and content [[b, c],
    // null elements] give [a, b, c].
    fun getContentElements(): List<ElementResponse> {
        return elements.orEmpty().plus(content?.flatMapTo(ArrayList()) { it.elements.orEmpty() }.orEmpty())
    }
}
