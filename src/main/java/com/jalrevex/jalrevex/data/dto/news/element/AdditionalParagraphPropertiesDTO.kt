/*
 * Holds extra paragraph properties mapped by Gson; the JSON key "class" fills pClass, and subtype
 * and subType are separate fields.
 */
package com.jalrevex.jalrevex.data.dto.news.element

import com.google.gson.annotations.SerializedName

data class AdditionalParagraphPropertiesDTO(
    val subtype: String,
    val citation: String,
    val correctionType: String,
    @SerializedName("class")
    val pClass: String,
    val subType: String,
    val source: String,
    val longLiveEvent: Boolean,
    val reversedLiveEvent: Boolean,
    val style: String
)
