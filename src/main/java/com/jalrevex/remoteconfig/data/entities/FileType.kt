/*
 * Holds one file type entry read from JSON, with home_name mapped to homeName.
 */
package com.jalrevex.remoteconfig.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Missing values default to empty strings, and category defaults to -1.
 */
data class FileType(
    val cid: String = "",
    val name: String = "",
    @SerializedName("home_name")
    val homeName: String = "",
    val category: Int = -1,
    val entitlement: String = ""
)
