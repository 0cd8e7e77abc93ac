/*
 * Gson model for a competition name and its normalized form.
 */
package com.nordetor.les.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Key name_normalized fills nameNormalized.
 */
@Keep
data class CompetitionResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_normalized")
    val nameNormalized: String?
)
