/*
 * Sums up a team for JSON mapping: id, plain and normalized names, abbreviation, logo and link,
 * all nullable.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Used for both the local and the away team in ResultGameResponse.
 */
@Keep
data class TeamResumResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nameNormalized")
    val nameNormalized: String?,
    @SerializedName("abbrev")
    val abbrev: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("link")
    val link: String?
)
