package com.nordetor.les.data.model

import com.google.gson.annotations.SerializedName

/** The oEmbed answer for a TikTok video: the embed's HTML, title and thumbnail. */
data class TikTokOembedResponse(
    @SerializedName("html") val html: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("author_name") val authorName: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?
)
