/*
 * Holds one newspaper search file type read by Gson; every field is nullable and bound to its JSON
 * key by SerializedName.
 */
package com.jalrevex.jalrevex.data.dto.news

import com.google.gson.annotations.SerializedName

data class NewsPaperSearchFiletypesDTO (
    @SerializedName(value = "cid")
    val cid: String?,
    @SerializedName(value = "name")
    val name: String?,
    @SerializedName(value = "home_name")
    val homeName: String?,
    @SerializedName(value = "category")
    val category: Int?,
    @SerializedName(value = "entitlement")
    val entitlement: String?,
)
