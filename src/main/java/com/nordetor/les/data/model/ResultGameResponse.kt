/*
 * Holds one match as Gson reads it from JSON: its state, timestamp, location, competition, both
 * teams, regular and penalty scores, live links and TV listings. Every field is nullable, so a key
 * missing from the payload becomes null instead of failing the parse.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResultGameResponse(
    @SerializedName("state")
    val state: Int?,
    @SerializedName("stateName")
    val stateName: String?,
    @SerializedName("timestamp")
    val timestamp: Int?,
    @SerializedName("location")
    val location: LESLocationResponse?,
    @SerializedName("matchIdInt")
    val matchIdInt: String?,
    @SerializedName("matchIdProv")
    val matchIdProv: String?,
    @SerializedName("competition")
    val competition: CompetitionResponse?,
    @SerializedName("localTeam")
    val localTeam: TeamResumResponse?,
    @SerializedName("awayTeam")
    val awayTeam: TeamResumResponse?,
    @SerializedName("result")
    val result: ScoreResultResponse?,
    @SerializedName("resultPenalty")
    val resultPenalty: ScoreResultResponse?,
    @SerializedName("liveLink")
    val liveLink: String?,
    @SerializedName("liveData")
    val liveData: String?,
    @SerializedName("televisions")
    val televisions: List<TvInfo>?
)
