/*
 * Holds display and behaviour flags for a front-page content item as parsed from JSON by Gson,
 * with each @SerializedName giving the JSON key read into a property. Every property is nullable,
 * so a key absent from the payload leaves its value null rather than failing the parse.
 */
package com.jalrevex.common_functions.data.network.entities.response.frontPage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentAdditionalPropertiesResponse(
    @SerializedName("italicsTitle") val italicsTitle: Boolean?,
    @SerializedName("showPageThumnailPhoto", alternate = ["showPageThumbnailPhoto"]) val showPageThumbnailPhoto: Boolean?,
    @SerializedName("isChild") var isChild: Boolean?,
    @SerializedName("showRelated") var showRelated: Boolean?,
    @SerializedName("showSubTitle") val showSubTitle: Boolean?,
    @SerializedName("showAuthor") val showAuthor: Boolean?,
    @SerializedName("showPagePhoto") val showPagePhoto: Boolean?,
    @SerializedName("bulletType") val bulletType: String?,
    @SerializedName("noAppVersion") var noAppVersion: Boolean?,
    @SerializedName("hideApp") var hideApp: Boolean?,
    @SerializedName("showLead") val showLead: Boolean?,
    @SerializedName("showTime") val showTime: Boolean?,
    @SerializedName("customVertical") var customVertical: String?,
    @SerializedName("typeCard") val typeCard: String?,
    @SerializedName("numberAuthorsShow") val numberAuthorsShow: String? = "",
    @SerializedName("showKicker") val showKicker: Boolean?,
    @SerializedName("centerHeadline") val centerHeadline: Boolean?,
    @SerializedName("centerBox") val centerBox: Boolean?,
    @SerializedName("headerStyle") val headerStyle: String?,
    @SerializedName("imageAspectRatio") val imageAspectRatio: String?,
    @SerializedName("textToSpeech") val textToSpeech: String?,
    @SerializedName("sourceType") val sourceType: String?,
    @SerializedName("gameStyle") val gameStyle: String?,
    @SerializedName("gameProvider") val gameProvider: String?,
    @SerializedName("gameSection") val gameSection: String?,
    @SerializedName("paywallGameArchive") val paywallArchive: String?
)
