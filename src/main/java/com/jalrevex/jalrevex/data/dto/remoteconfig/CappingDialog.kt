/*
 * Holds the texts of a capping dialog from remote config. Each field is a nullable map from string
 * keys to string values.
 */
package com.jalrevex.jalrevex.data.dto.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * A field stays null when its key is absent from the JSON.
 */
data class CappingDialog(
    @SerializedName("title")
    val title: Map<String,String>?,
    @SerializedName("subtitle")
    val subTitle: Map<String,String>?,
    @SerializedName("cta1")
    val cta1: Map<String,String>?,
    @SerializedName("cta2")
    val cta2: Map<String,String>?,
    @SerializedName("text")
    val text: Map<String,String>?,
    @SerializedName("showMore")
    val showMore: Map<String,String>?
)
