package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//region ----------------------- Key moments models -----------------------
@Keep
data class KeyMomentsResponse(
    @SerializedName("title")
    val title: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("publishDate")
    val publishDate: Long?,
)
//endregion
