package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One news entry linked from a live-event "news" message (the fields the mapper copies into
 * NewsBusiness: image becomes imgBase64, tipology becomes typology).
 */
@Keep
data class NewsResponse(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("kicker")
    val kicker: KickerResponse? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("hideImage")
    val hideImage: Boolean? = null,
    @SerializedName("tipology")
    val tipology: String? = null
)
