package com.nordetor.les.data.model

import com.google.gson.annotations.SerializedName

/** The oEmbed answer for a Twitter (X) post: the embed's HTML and its source. */
data class TwitterOembedResponse(
    @SerializedName("html") val html: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("author_name") val authorName: String?
)
