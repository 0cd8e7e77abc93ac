package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Location model -----------------------
@Keep
data class LocationResponse(
    @SerializedName("tagLocation") val tagLocation: TagLocationResponse?,
)
//endregion
