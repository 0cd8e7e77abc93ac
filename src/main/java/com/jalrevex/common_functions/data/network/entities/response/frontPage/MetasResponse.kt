package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ------------------------- Metas model ------------------------
@Keep
data class MetasResponse(
    @SerializedName("title") val title: String?,
)
//endregion
