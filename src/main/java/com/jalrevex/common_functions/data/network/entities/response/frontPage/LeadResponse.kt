package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ---------------------- Lead models -----------------------
@Keep
data class LeadResponse(
    @SerializedName("elementType") val elementType: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("align") val align: String?,
    @SerializedName("tag") val tag: String?,
)
//endregion
