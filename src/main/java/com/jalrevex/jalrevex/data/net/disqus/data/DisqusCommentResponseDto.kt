/*
 * Pairs a numeric status code with an optional comment body.
 */
package com.jalrevex.jalrevex.data.net.disqus.data

import com.google.gson.annotations.SerializedName

data class DisqusCommentResponseDto(
    @SerializedName("code") val code: Int?,
    @SerializedName("response") val response: DisqusCommentResponseBodyDto?
)
