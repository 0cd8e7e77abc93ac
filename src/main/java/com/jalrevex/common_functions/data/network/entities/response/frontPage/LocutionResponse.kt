package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Locutions model ------------------------
@Keep
data class LocutionResponse(
    @SerializedName("duration") val duration: Int?,
    @SerializedName("mime-type") val mimeType: String?,
    @SerializedName("uri") val uri: String?,
)
//endregion
