/*
 * Describes one edition from remote config, with its code, language, display order, visibility
 * flag and tabs.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Recursive: an edition can nest further editions, which default to null.
 */
data class ConfigEditions(
    @SerializedName("id") val id: Int,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("lang") val lang: String,
    @SerializedName("order") val order: Int,
    @SerializedName("show") val show: Boolean,
    @SerializedName("tabs") val tabs: List<TabConfig>,
    @SerializedName("editions") val editions: List<ConfigEditions>? = null
)
