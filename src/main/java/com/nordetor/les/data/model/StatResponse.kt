/*
 * Holds one statistic that compares both teams: numeric values, a percent and text fields.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The "" defaults apply only to calls from Kotlin. Gson normally skips this constructor, so absent
 * keys stay null.
 */
@Keep
data class StatResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("local")
    val local: Double?,
    @SerializedName("away")
    val away: Double?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("percent")
    val percent: Double?,
    @SerializedName("localPerGame")
    val localPerGame: String? = "",
    @SerializedName("awayPerGame")
    val awayPerGame: String? = "",
    @SerializedName("literal")
    val literal: String? = ""
)
