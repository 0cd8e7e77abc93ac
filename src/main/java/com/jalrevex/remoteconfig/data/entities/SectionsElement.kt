package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * One section entry of a tab's menu; elements nest recursively.
 */
data class SectionsElement(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("typeURL") val typeURL: String?,
    @SerializedName("order") val order: Int,
    @SerializedName("section") val section: String?,
    @SerializedName("context") val context: String?,
    @SerializedName("show") val show: Boolean,
    @SerializedName("elements") val elements: List<SectionsElement>?,
    @SerializedName("showInFrontPage") val showInFrontPage: Boolean,
    @SerializedName("showTopSeparator") val showTopSeparator: Boolean,
    @SerializedName("showBottomSeparator") val showBottomSeparator: Boolean
)
