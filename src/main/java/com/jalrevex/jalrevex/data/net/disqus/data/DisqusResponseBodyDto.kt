/*
 * Models one object of a Disqus API response body so Gson can fill it from JSON. Each key is named
 * explicitly, which maps snake_case keys such as clean_title and raw_message onto camelCase
 * properties. DisqusResponseDto holds it as its response field.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

import com.google.gson.annotations.SerializedName

data class DisqusResponseBodyDto(
	@field:SerializedName("feed") val feed: String?,
	@field:SerializedName("canModerate") val canModerate: Boolean?,
	@field:SerializedName("clean_title") val cleanTitle: String?,
	@field:SerializedName("dislikes") val dislikes: Int?,
	@field:SerializedName("likes") val likes: Int?,
	@field:SerializedName("message") val message: String?,
	@field:SerializedName("ratingsEnabled") val ratingsEnabled: Boolean?,
	@field:SerializedName("isSpam") val isSpam: Boolean?,
	@field:SerializedName("isDeleted") val isDeleted: Boolean?,
	@field:SerializedName("category") val category: String?,
	@field:SerializedName("adsDisabled") val adsDisabled: Boolean?,
	@field:SerializedName("author") val author: String?,
	@field:SerializedName("userScore") val userScore: Int?,
	@field:SerializedName("id") val id: String?,
	@field:SerializedName("signedLink") val signedLink: String?,
	@field:SerializedName("createdAt") val createdAt: String?,
	@field:SerializedName("hasStreaming") val hasStreaming: Boolean?,
	@field:SerializedName("raw_message") val rawMessage: String?,
	@field:SerializedName("isClosed") val isClosed: Boolean?,
	@field:SerializedName("link") val link: String?,
	@field:SerializedName("slug") val slug: String?,
	@field:SerializedName("forum") val forum: String?,
	@field:SerializedName("identifiers") val identifiers: List<String>?,
	@field:SerializedName("posts") val posts: Int?,
	@field:SerializedName("userSubscription") val userSubscription: Boolean?,
	@field:SerializedName("validateAllPosts") val validateAllPosts: Boolean?,
	@field:SerializedName("title") val title: String?,
	@field:SerializedName("canPost") val canPost: Boolean?,
	@field:SerializedName("highlightedPost") val highlightedPost: Any?
)
