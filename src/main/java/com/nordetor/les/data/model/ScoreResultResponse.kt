/*
 * Holds the home and away score as strings, exactly as the JSON sends them.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreResultResponse(
    @SerializedName("local")
    val local: String?,
    @SerializedName("away")
    val away: String?
)
