package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep

import com.jalrevex.core_data_network.model.BaseNetworkApiResponse
import com.google.gson.annotations.SerializedName

/**
 * FrontPage
 */
@Keep
data class FrontPageResponse(
    @SerializedName("areas") val areas: List<AreaResponse>? = null,
    @SerializedName("content") val contents: List<ContentResponse>? = null,
    @SerializedName("id") val id: String,
    @SerializedName("language") val language: String?,
    @SerializedName("metas") val metas: MetasResponse?,
    @SerializedName("publishDate") val publishDate: Long,
    @SerializedName("updatedDate") val updatedDate: Int,
    @SerializedName("siteStructure") val siteStructure: Map<String, String?>?
) : BaseNetworkApiResponse()
