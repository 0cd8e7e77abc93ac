/*
 * Maps the JSON keys pdfs, permissions and sites to string-to-string maps, each defaulting to
 * empty.
 */
package com.jalrevex.remoteconfig.data.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntitlementsConfig(
    @SerializedName("pdfs")
    val pdfs: Map<String, String> = emptyMap(),
    @SerializedName("permissions")
    val permissions: Map<String, String> = emptyMap(),
    @SerializedName("sites")
    val sites: Map<String, String> = emptyMap()
)
