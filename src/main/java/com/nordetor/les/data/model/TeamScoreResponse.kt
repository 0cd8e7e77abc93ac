package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One side of a scoreboard or group score: the team's name, goals, penalty goals (kept apart from
 * the score), logo and link — the fields of TeamScoreBusiness.
 */
@Keep
data class TeamScoreResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("score")
    val score: Int? = null,
    @SerializedName("penalty")
    val penalty: Int? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("link")
    val link: String? = null
)
