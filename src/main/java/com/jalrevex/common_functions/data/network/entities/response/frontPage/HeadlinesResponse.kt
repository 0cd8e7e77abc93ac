package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Headlines model -----------------------
@Keep
data class HeadlinesResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("subTitle") val subTitle: String?,
    @SerializedName("kicker") val kicker: String?,
    @SerializedName("typeKicker") val typeKicker: String?,
    @SerializedName("displayKicker") val displayKicker: Boolean?,
    @SerializedName("showKicker") val showKicker: Boolean?,
    @SerializedName("customKicker") val customKicker: String?
)
//endregion
