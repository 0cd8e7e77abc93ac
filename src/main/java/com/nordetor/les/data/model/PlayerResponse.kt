package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A player of a team's line-up (starting or substitutes), with the fields of PlayerBusiness; a
 * missing goal or card count stays null, not zero.
 */
@Keep
data class PlayerResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("fileCard")
    val fileCard: String? = null,
    @SerializedName("photo")
    val photo: String? = null,
    @SerializedName("number")
    val number: String? = null,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("index")
    val index: Int? = null,
    @SerializedName("goal")
    val goal: Int? = null,
    @SerializedName("yellowCard")
    val yellowCard: Int? = null,
    @SerializedName("redCard")
    val redCard: Int? = null,
    @SerializedName("hasChanged")
    val hasChanged: Int? = null
)
