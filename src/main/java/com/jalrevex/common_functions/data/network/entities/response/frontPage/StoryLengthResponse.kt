/*
 * Gson model of a story's length as counts of characters, paragraphs and words, each null when its
 * key is absent.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoryLengthResponse(
    @SerializedName("charCount")
    val charCount: Int?,
    @SerializedName("paragraphCount")
    val paragraphCount: Int?,
    @SerializedName("wordCount")
    val wordCount: Int?
)
