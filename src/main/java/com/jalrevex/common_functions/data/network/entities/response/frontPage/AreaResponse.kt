/*
 * Describes one front-page area: its name, optional header and extra properties, and the list of
 * groups it contains.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AreaResponse(
    @SerializedName(value = "additionalProperties")
    val areaAdditionalProperties: AreaAdditionalPropertiesResponse? = null,
    @SerializedName("groups")
    val groups: List<GroupResponse>,
    @SerializedName("header")
    val header: HeaderResponse? = null,
    @SerializedName("name")
    val name: String = ""
)
