package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One side of a "leaders" row: the player, the position, the stat value, the photo and a link. */
@Keep
data class PlayerStatsItemResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("value")
    val value: Int? = null,
    @SerializedName("img")
    val img: String? = null,
    @SerializedName("url")
    val url: String? = null
)
