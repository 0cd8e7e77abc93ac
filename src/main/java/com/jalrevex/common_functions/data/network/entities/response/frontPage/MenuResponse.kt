package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Menu model -----------------------
@Keep
data class MenuResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("uri") val uri: UriResponse
)
//endregion
