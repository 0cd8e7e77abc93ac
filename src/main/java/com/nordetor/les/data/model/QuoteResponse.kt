package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One quote of a live-event "quote" message: the text and who said it. */
@Keep
data class QuoteResponse(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("authorPosition")
    val authorPosition: String? = null
)
