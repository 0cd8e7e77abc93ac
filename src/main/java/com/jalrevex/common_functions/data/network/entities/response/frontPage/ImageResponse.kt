package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Image model -----------------------
@Keep
data class ImageResponse(
    @SerializedName("height") val height: Int? = null,
    @SerializedName("mime-type") val mimeType: String? = null,
    @SerializedName("sourceName") val sourceName: String? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("width") val width: Int? = null
)
//endregion
