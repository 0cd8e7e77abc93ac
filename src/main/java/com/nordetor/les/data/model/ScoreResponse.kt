/*
 * Holds a live flag, each team's score and a link, all null when the JSON leaves them out.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScoreResponse(
    @SerializedName("live")
    val live: Boolean?,
    @SerializedName("local")
    val local: TeamScoreResponse?,
    @SerializedName("away")
    val away: TeamScoreResponse?,
    @SerializedName("link")
    val link: String?
)
