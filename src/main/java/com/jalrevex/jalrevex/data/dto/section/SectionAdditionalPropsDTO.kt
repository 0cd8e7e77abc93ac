/*
 * Carries a section's optional display flags and layout settings for Gson; constructing it in
 * Kotlin without an id assigns a fresh random UUID.
 */
package com.jalrevex.jalrevex.data.dto.section

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class SectionAdditionalPropsDTO(
    val id: String = UUID.randomUUID().toString(),
    val italicsTitle: Boolean?,
    @SerializedName(value = "showPageThumnailPhoto", alternate = ["showPageThumbnailPhoto"])
    var showPageThumbnailPhoto: Boolean?,
    var isChild: Boolean?,
    var showRelated: Boolean?,
    var showSubTitle: Boolean?,
    var showAuthor : Boolean?,
    var showPagePhoto : Boolean?,
    var bulletType : String?,
    var noAppVersion : Boolean?,
    var showLead : Boolean?,
    var customVertical : String?,
    var typeCard : String?,
    val numberAuthorsShow : String? = "",
    var showKicker: Boolean?,
)
